/*
 * A BaseAdapter over a list of CommentItem objects, using the view-holder pattern. Each row is
 * inflated once, and its child views are kept in a CommentItemHolder set as the row's tag. Every
 * bind refills all the fields. Avatars load through the activity's imageLoader at 40dp. The list
 * passed in is read directly, so changes to it need notifyDataSetChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.LayoutImageView;
import cn.ralrotra.client3128840.view.WeShopCommentListView;

import java.util.ArrayList;

/**
 * Rows of the shop comment list (204): avatar, name, level, time, text and pictures of each comment.
 */
public final class ShopCommentAdapter extends BaseAdapter {
	private WeShopCommentListView listView;
	private ArrayList items;
	private LayoutInflater inflater;

	public ShopCommentAdapter(WeShopCommentListView view, ArrayList list) {
		listView = view;
		items = list;
		inflater = LayoutInflater.from(WeShopCommentListView.getActivity(view));
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position serves as the id, so rows have no stable ids.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentItemHolder holder;
		CommentItem item = (CommentItem) items.get(position);
		BaseActivity activity = WeShopCommentListView.getActivity(listView);
		if (convertView == null) {
			// Inflated with a null parent, so the root layout params of the row layout are not
			// applied.
			convertView = inflater.inflate(R.layout.row_shop_comment, null);
			holder = new CommentItemHolder(listView);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_comment_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_nickname_2);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.iv_level);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.imagesView = convertView.findViewById(R.id.ll_comment_image);
			// The holder is kept on the row, so a recycled convertView skips the findViewById
			// calls.
			convertView.setTag(holder);
		} else
			holder = (CommentItemHolder) convertView.getTag();
		// 40dp converted to pixels for the screen density, e.g. 80 px at density 2.0. The same
		// size goes into the image URL and to the loader as both width and height.
		int size = DensityUtil.dipToPx(activity, 40.0F);
		activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, item.avatarUrl, size), holder.avatarView, activity.defaultAvatar, size, size, null, 0);
		holder.nameView.setText(item.nickname);
		// Every field is set on each bind, since a recycled row still shows its previous comment.
		// Level 0 hides the icon, 1 shows lv_1, and any other value shows lv_2.
		holder.levelIcon.setVisibility(item.level == 0 ? View.GONE : View.VISIBLE);
		holder.levelIcon.setImageResource(item.level == 1 ? R.drawable.lv_1 : R.drawable.lv_2);
		holder.timeView.setText(item.createTime);
		holder.contentView.setText(item.content);
		holder.imagesView.setImageResource(activity, item.images);
		return convertView;
	}
}
