/*
 * Renders goods items as list rows. Each row view is inflated once, and its child views are cached
 * in a holder stored as the view's tag, so recycled rows skip lookups. Icon, title and price show
 * only when present, and the other fields are hidden. Every bind attaches a click listener that
 * runs the item's action.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.MListView;

import java.util.List;

/**
 * 适配器
 */
 public final class MListAdapter extends BaseListAdapter {

		   private LayoutInflater inflater;
			/**
			 * The data updater replaces this list before calling notifyDataSetChanged; count and
			 * lookups always read this field.
			 */
			List items;
			final MListView listView;
			private BaseActivity activity;
			public MListAdapter(MListView listView,BaseActivity activity,RenderConfig config,List items)
			{


				super(activity, config, items);
				 this.listView = listView;
				this.activity=activity;
				inflater = LayoutInflater.from(activity);
				this.items=items;
			}

			@Override
			public int getCount() {

				return this.items.size();
			}


			@Override
			public Object getItem(int position) {

				return this.items.get(position);
			}

			@Override
			public long getItemId(int position) {

				// Positions double as IDs, so a row's ID changes when items are inserted before
				// it.
				return position;
			}
			//添加标记，对Adapter的ViewHolder与View进行绑定
			@Override
			public View getItemView(int position, View convertView, ViewGroup parent) {

				final ShopGoods goods = (ShopGoods)items.get(position);

				ListViewHolder holder;
				if (convertView == null)
				{
					holder = new ListViewHolder(listView);
					convertView = inflater.inflate(R.layout.listitem1,null);
					holder.icon = (ImageView)convertView.findViewById(R.id.icon);
					holder.title = (TextView)convertView.findViewById(R.id.title);
					holder.subtitle = (TextView)convertView.findViewById(R.id.subtitle);
					holder.price = (TextView)convertView.findViewById(R.id.price);
					holder.label = (TextView)convertView.findViewById(R.id.label);
					holder.arrow = (ImageView)convertView.findViewById(R.id.right_arrow);
					holder.extra = (TextView)convertView.findViewById(R.id.extra);
					// Storing the holder as the tag lets the else branch reuse it for recycled
					// rows.
					convertView.setTag(holder);
				}
				else
				{
					holder = (ListViewHolder)convertView.getTag();
				}


				// Only the first image is used, and an empty string hides the icon; the images
				// list must hold at least one entry.
				if (!((String)goods.images.get(0)).equals(""))
				{
					holder.icon.setVisibility(View.VISIBLE);
					// 95 dp converted to pixels, used as both the requested image size and the
					// display size.
					int size = DensityUtil.dipToPx(activity, 95.0F);
					activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, (String)goods.images.get(0), size, size), holder.icon, activity.defaultImage, size, size,
							null,0);
				}
				else
				{
					holder.icon.setVisibility(View.GONE);
				}

				if (!goods.title.equals(""))
				{
					holder.title.setVisibility(View.VISIBLE);
					holder.title.setText(Html.fromHtml(goods.title));
				}
				else
					holder.title.setVisibility(View.GONE);

				if (goods.price != null)
				{
					holder.price.setVisibility(View.VISIBLE);

					holder.price.setText(goods.price.getText());
				}
				else
					holder.price.setVisibility(View.GONE);


				// These fields are hidden on every bind, so a recycled row never keeps them
				// visible.
				holder.subtitle.setVisibility(View.GONE);
				holder.label.setVisibility(View.GONE);
				holder.arrow.setVisibility(View.GONE);
				holder.extra.setVisibility(View.GONE);

				convertView.setOnClickListener(new ListItemClickListener(this,goods));

				return convertView;
		       }
		}
