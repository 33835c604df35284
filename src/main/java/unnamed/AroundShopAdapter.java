/*
 * Builds the rows of the nearby-shop list from a shared list of shop entries, through its
 * getItemView override of the base list adapter. Each row shows the shop image, name, opening
 * hours, distance and a promo mark, and rows are reused through a holder kept as the row's tag.
 * getCount reads the same list the view appends to, so notifyDataSetChanged shows new pages.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.RoundImageView;
import cn.ralrotra.client3128840.view.WeShopAroundView;

import java.util.ArrayList;

/** 周边购物列表适配器
 *   
 */
public final class AroundShopAdapter extends BaseListAdapter {
	
	/** 主列表界面 */
	private WeShopAroundView aroundView;
	
	/** 基础界面类 */
	private BaseActivity activity;

	/** shop列表 */
	private ArrayList shops = new ArrayList();
	
	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return (AroundShopInfo) shops.get(position);
	}

	AroundShopAdapter(WeShopAroundView view, BaseActivity activity, RenderConfig renderConfig, ArrayList shops, ListView listView) {
		super(activity, renderConfig, shops);
		this.aroundView = view;
		this.activity = activity;
		this.shops = shops;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.shops.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		AroundItemHolder layout;
		// A recycled row is reused only when its tag is a shop holder; otherwise a new row is
		// inflated and its five views are looked up once.
		if (((convertView == null) || (convertView.getTag() == null)) || !(convertView.getTag() instanceof AroundItemHolder)) {
			convertView = inflater.inflate(R.layout.weshop_item_around, null);
			layout = new AroundItemHolder(aroundView);
			layout.icon = (RoundImageView) convertView.findViewById(R.id.iv_item_comment_icon);
			layout.nameText = (TextView) convertView.findViewById(R.id.iv_item_around_category);
			layout.discountText = (TextView) convertView.findViewById(R.id.tv_around_info_discount);
			layout.hoursText = (TextView) convertView.findViewById(R.id.tv_around_info_hours);
			layout.distanceText = (TextView) convertView.findViewById(R.id.tv_around_info_distance);
			convertView.setTag(layout);
		} else {
			layout = (AroundItemHolder) convertView.getTag();
		}
		AroundShopInfo shopItem = (AroundShopInfo) this.shops.get(position);
		if (shopItem != null) {
			// Each field is tested with equals, so a null image URL, name, hours or distance
			// throws. An empty value skips the update, so a reused row keeps its earlier image or
			// text.
			if (!shopItem.imageUrl.equals("")) {
				// The image is requested at 70 by 70 through the activity's shared image loader.
				this.activity.imageLoader.display(activity, shopItem.imageUrl, layout.icon, null, 70, 70, "", 0);
			}
			if (!shopItem.name.equals("")) {
				layout.discountText.setText(shopItem.name);
			}
			if (!shopItem.hours.equals("")) {
				// Hours always get the label. Empty hours show the label with a "none for now"
				// placeholder, so a reused row never keeps old hours.
				layout.hoursText.setText("营业时间: " + shopItem.hours);
			} else {
				layout.hoursText.setText("营业时间: 暂无");
			}
			if (!shopItem.distance.equals("")) {
				layout.distanceText.setText(shopItem.distance);
			}
			// Promo type 1 shows a red mark in nameText. Any other type makes it invisible (4),
			// which keeps its space; a reused row shows it again.
			switch (shopItem.promoType) {
			
				case 1:
					layout.nameText.setVisibility(0);
					layout.nameText.setText("折");
					layout.nameText.setBackgroundColor(aroundView.getResources().getColor(R.color.WeShopRed));
					break;
	
				default:
					layout.nameText.setVisibility(4);
					break;
			}
		}
		return convertView;
	}
}
