/*
 * Feeds a list of category entries to an Android list widget, showing each entry's name in one
 * inflated row. The list passed in is stored without a copy, so the adapter reads whatever the
 * caller later puts into it. Rows are reused through a holder kept as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAroundView;

import java.util.ArrayList;

/** 周边购物分类列表适配器
 *   
 */
public final class AroundCategoryAdapter extends BaseAdapter {
	
	/** 主列表界面 */
	private WeShopAroundView aroundView;

	/** 城市列表 */
	private ArrayList items = new ArrayList();
	
	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return (CityItem) items.get(position);
	}

	public AroundCategoryAdapter(WeShopAroundView view, BaseActivity activity, ArrayList items) {
		this.aroundView = view;
		this.items = items;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AroundCategoryHolder layout;
		// A recycled view is reused only when its tag is a category holder; a missing or foreign
		// tag means a fresh row is inflated and tagged once.
		if (((convertView == null) || (convertView.getTag() == null)) || !(convertView.getTag() instanceof AroundCategoryHolder)) {
			convertView = inflater.inflate(R.layout.weshop_item_around_category, null);
			layout = new AroundCategoryHolder(aroundView);
			layout.titleText = (TextView) convertView.findViewById(R.id.tv_around_item_category);
			convertView.setTag(layout);
		} else {
			layout = (AroundCategoryHolder) convertView.getTag();
		}
		CityItem cityItem = (CityItem) this.items.get(position);
		// A null entry leaves the title as it was, which on a reused row is the previous entry's
		// name.
		if (cityItem != null)
			layout.titleText.setText(cityItem.name);
		return convertView;
	}
}
