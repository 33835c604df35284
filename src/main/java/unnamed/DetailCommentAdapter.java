/*
 * Adapter that turns a list of DetailItem entries into rows of the comment_item layout for the
 * detail page's list. An entry with an empty sectionTitle becomes a comment row with avatar, name
 * and text segments, and clicks on the avatar and name go to ItemNameClickListener. A
 * SectionTitleItem with a title becomes a title row whose click goes to
 * DetailLoadMoreClickListener. Text is drawn by WeiboDetailPageView.showTextSegments on the page
 * view the adapter holds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeiboDetailPageView;

import java.util.ArrayList;

public final class DetailCommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	/**
	 * Holds the list passed to the constructor by reference, not a copy, so items that
	 * DetailPageRunnable appends after construction show up in getCount.
	 */
	ArrayList items;

	BaseActivity activity;

	final WeiboDetailPageView view;

	public DetailCommentAdapter(WeiboDetailPageView weiboDetailPageView,
			BaseActivity activity, ArrayList comments) {
		this.view = weiboDetailPageView;
		this.activity = activity;
		this.inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = comments;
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
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each element is cast to DetailItem, so the list may hold only DetailItem or subclasses
		// such as SectionTitleItem.
		DetailItem wrapper = (DetailItem) items.get(position);
		CommentViewHolder holder = null;
		if (wrapper != null) {
			// An empty section title marks an ordinary comment, and any other title is handled as
			// a header row below. sectionTitle must be non-null.
			if (wrapper.sectionTitle.equals("")) {

				// 获取组件
				if (convertView != null && convertView.getTag() != null
						&& convertView.getTag() instanceof CommentViewHolder) {
					holder = (CommentViewHolder) convertView.getTag();
				} else {
					holder = new CommentViewHolder(DetailCommentAdapter.this);
					// Inflating with a null parent means the list does not apply the root layout
					// parameters.
					convertView = inflater.inflate(R.layout.comment_item, null);
					holder.avatarView = (ImageView) convertView
							.findViewById(R.id.small_avatar);
					holder.nameView = (TextView) convertView.findViewById(R.id.name);
					holder.contentView = (TextView) convertView
							.findViewById(R.id.comment_body);
					(convertView.findViewById(R.id.section_title_text))
							.setVisibility(View.GONE);
					convertView.setTag(holder);
				}

				// An empty small avatar URL hides the avatar view instead of leaving a recycled
				// row's old picture visible.
				if (!wrapper.user.smallAvatarUrl.equals("")) {
					holder.avatarView.setVisibility(View.VISIBLE);
					int replyAvatarSize = DensityUtil.dipToPx(
							activity, 32.0f);
					activity.imageLoader.display(activity,
							ApiClient.getImageUrl(activity, wrapper.user.smallAvatarUrl,
									replyAvatarSize, replyAvatarSize),
							holder.avatarView,
							activity.defaultImage, replyAvatarSize, replyAvatarSize, null, 0);
					// A new listener is attached on each bind, so a recycled row opens the item it
					// shows now, not the item it showed before.
					holder.avatarView.setOnClickListener(new ItemNameClickListener(DetailCommentAdapter.this, wrapper));
				} else {
					holder.avatarView.setVisibility(View.GONE);
				}

				// 博客文字内容
				if (!wrapper.user.name.equals("")) {
					holder.nameView.setVisibility(View.VISIBLE);
					holder.nameView.setText(wrapper.user.name);
					holder.nameView.setOnClickListener(new ItemNameClickListener(DetailCommentAdapter.this, wrapper));
				} else {
					holder.nameView.setVisibility(View.GONE);
				}

				// 博客文字信息
				if (wrapper.segments != null && wrapper.segments.size() != 0) {
					holder.contentView.setVisibility(View.VISIBLE);
					WeiboDetailPageView.showTextSegments(view,
							wrapper.segments, holder.contentView);
				} else {
					holder.contentView.setVisibility(View.GONE);
				}

			} else {
				// An item with a non-empty title that is not a SectionTitleItem builds nothing
				// here, and convertView is returned as it was given.
				if (wrapper instanceof SectionTitleItem) {
					// Title rows always inflate a new view. The avatar, name and body are hidden
					// so that only the title text shows.
					convertView = inflater.inflate(R.layout.comment_item, null);
					TextView sectionTitleView = (TextView) convertView
							.findViewById(R.id.section_title_text);
					sectionTitleView.setTextColor(view.getResources().getColor(
							R.color.action_text_normal));

					sectionTitleView.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.small_avatar)
							.setVisibility(View.GONE);
					convertView.findViewById(R.id.name)
							.setVisibility(View.GONE);
					convertView.findViewById(R.id.comment_body)
							.setVisibility(View.GONE);
					sectionTitleView.setText(wrapper.sectionTitle);
					// The title row's click handler receives this adapter.
					convertView.setOnClickListener(new DetailLoadMoreClickListener(this));
				}
			}
		}
		return convertView;
	}
}
