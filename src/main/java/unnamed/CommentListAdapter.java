/*
 * Binds a list of comment items to the rows of a detail page's comment list, and reuses row views
 * through a holder kept in each view's tag. Each bind shows or hides the row's image strip,
 * avatar, name, level badge, time, text and delete button according to the item's fields. It also
 * attaches delete, reply and avatar listeners, which carry the item and its position back to the
 * detail page. The delete flow later removes items from this same list by reference.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.LayoutImageView;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

import java.util.ArrayList;

public final class CommentListAdapter extends BaseAdapter {
	final WeShopDetailPageView detailView;
	/**
	 * Raw list whose entries getView casts to CommentItem, so any other element type throws
	 * ClassCastException. The click listeners reach it through this adapter.
	 */
	ArrayList items;
	private LayoutInflater inflater;
	private int padding;

	public CommentListAdapter(WeShopDetailPageView detail, ArrayList list) {
		this.detailView = detail;
		inflater = LayoutInflater.from(WeShopDetailPageView.getActivity(detail));
		items = list;

		// Avatar side length: 40 dp converted to pixels for the activity's screen. It serves as
		// both the requested image size and the display size.
		padding = DensityUtil.dipToPx(WeShopDetailPageView.getActivity(detail), 40.0F);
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
		// Ids follow positions, so after a removal every later row takes a new id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		CommentItem item = (CommentItem) items.get(position);
		// A null entry leaves the row unbound, and the method returns convertView as given, which
		// is null when no view is being recycled.
		if (item != null) {
			// inflate view if necessary
			if (convertView == null) {
				// Inflated with no parent, so the ListView does not apply the layout_ attributes
				// of the row's root.
				convertView = inflater.inflate(R.layout.row_commentlist, null);
				holder = new CommentViewHolder(this);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_comment_avatar);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_nickname_2);
				holder.levelIcon = (ImageView) convertView.findViewById(R.id.iv_level);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
				holder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
				holder.replyIcon = (ImageView) convertView.findViewById(R.id.iv_comment_reply);
				holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete_comment);
				holder.imageLayout = (LayoutImageView) convertView.findViewById(R.id.ll_comment_image);
				// Keeping the holder in the tag lets a recycled view skip the findViewById
				// lookups.
				convertView.setTag(holder);
			} else
				holder = (CommentViewHolder) convertView.getTag();

			// Every part is either filled or hidden on each bind, because a recycled row still
			// shows the last item's state.
			if (item.images == null || item.images.size() <= 0) {
				holder.imageLayout.setVisibility(View.GONE);
			} else {
				holder.imageLayout.setVisibility(View.VISIBLE);
				holder.imageLayout.setImageResource(WeShopDetailPageView.getActivity(detailView), item.images);
			}

			// avatarUrl, nickname, createTime and content must be non-null, since equals is called
			// on each of them directly.
			if (!item.avatarUrl.equals("")) {
				holder.avatarView.setVisibility(View.VISIBLE);
				WeShopDetailPageView.getActivity(detailView).imageLoader.display(WeShopDetailPageView.getActivity(detailView),
						ApiClient.getImageUrl(WeShopDetailPageView.getActivity(detailView), item.avatarUrl, padding, padding),
						holder.avatarView, WeShopDetailPageView.getActivity(detailView).defaultImage, padding, padding, null, 0);
			} else {
				holder.avatarView.setVisibility(View.GONE);
			}
			if (!item.nickname.equals("")) {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameView.setText(item.nickname);
			} else {
				holder.nameView.setVisibility(View.GONE);
			}

			if (item.level != 0) {
				holder.levelIcon.setVisibility(View.VISIBLE);
				// Level 1 gets the first badge; any other non-zero level, negatives included, gets
				// the second.
				if (item.level == 1)
					holder.levelIcon.setImageResource(R.drawable.lv_1);
				else
					holder.levelIcon.setImageResource(R.drawable.lv_2);
			} else {
				holder.levelIcon.setVisibility(View.GONE);
			}

			if (!item.createTime.equals("")) {
				holder.timeView.setVisibility(View.VISIBLE);
				holder.timeView.setText(item.createTime);
			} else {
				holder.timeView.setVisibility(View.GONE);
			}
			if (!item.content.equals("")) {
				holder.contentView.setVisibility(View.VISIBLE);
				holder.contentView.setText(item.content);
			} else {
				holder.contentView.setVisibility(View.GONE);
			}
			if (item.canDelete) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.GONE);
			}

			// New listeners are made on every bind, so a recycled row's buttons act on the item it
			// now shows.
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item, position));
			holder.replyIcon.setOnClickListener(new ReplyClickListener(this, item, position));
			holder.avatarView.setOnClickListener(new UserProfileClickListener(this, item));
		}
		return convertView;
	}
}
