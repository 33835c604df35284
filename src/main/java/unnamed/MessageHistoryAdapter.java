/*
 * Renders the chat history of WeShopMessageHistroyListView as a list, with one of two row layouts
 * chosen by whether the item is the user's own. An item whose id is 0 is the placeholder that
 * MessageHistoryUpdater puts at the top, and it is drawn as a load-more row. Every other item gets
 * a view holder cached in the row's tag, and its avatar and picture taps go to listeners that
 * receive this adapter and the item. MessageHistoryUpdater swaps in `items` and calls
 * notifyDataSetChanged when it adds older pages.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

import java.util.ArrayList;

public final class MessageHistoryAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  /**
   * Package-visible so MessageHistoryUpdater can point the adapter at the view's current message
   * list.
   */
  ArrayList items;
  BaseActivity activity;
  private int avatarSize;
  /**
   * The two type values have to stay within 0 and getViewTypeCount() minus 1, which is 2 here, so
   * that the list recycles only rows of the matching layout.
   */
  private int viewTypeMine = 0;
  private int viewTypeOther = 1;
  final WeShopMessageHistroyListView view;

  public MessageHistoryAdapter(WeShopMessageHistroyListView view, BaseActivity activity, ArrayList items)
  {
	  super();
	  this.view = view;
    this.activity = activity;
    this.items = items;
    this.inflater = LayoutInflater.from(activity);
    // 48 dp converted to pixels, used both as the requested avatar size and as the display size.
    this.avatarSize = DensityUtil.dipToPx(activity, 48.0F);
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int position) {
    return this.items.get(position);
  }

  public final long getItemId(int position) {
    // The id is the row position, so an item's id shifts whenever older messages are inserted in
    // front of it.
    return position;
  }

  public final int getItemViewType(int position) {
    return ((MessageHistoryItem)this.items.get(position)).mine ? this.viewTypeMine : this.viewTypeOther;
  }

  public final int getViewTypeCount() {
    return 2;
  }

  public final View getView(int position, View recycledView, ViewGroup parent) {
    MessageHistoryViewHolder viewHolder;
    final MessageHistoryItem item = (MessageHistoryItem)this.items.get(position);
    // An id of 0 marks the load-more placeholder, and anything else is a real message.
    if (item.id != 0L) {
      // Only a view carrying a holder tag is reused; load-more rows never get a tag, so they are
      // never recycled into message rows.
      if ((recycledView != null) && (recycledView.getTag() != null)) {
        viewHolder = (MessageHistoryViewHolder)recycledView.getTag();
      }
      else {
        viewHolder = new MessageHistoryViewHolder(view);
        if (item.mine)
          recycledView = View.inflate(activity, R.layout.row_mine_msg, null);
        else {
          recycledView = View.inflate(activity, R.layout.row_other_msg, null);
        }
        viewHolder.timeText = recycledView.findViewById(R.id.msg_time);
        viewHolder.avatar = recycledView.findViewById(R.id.msg_avatar);
        recycledView.findViewById(R.id.msg_side);
        viewHolder.nameText = recycledView.findViewById(R.id.msg_text);
        recycledView.findViewById(R.id.msg_bubble);
        viewHolder.imageView = recycledView.findViewById(R.id.msg_picture);
        recycledView.setTag(viewHolder);
      }

      // Requests a square avatar of avatarSize pixels and shows the activity's default avatar in
      // its place.
      this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, item.avatarUrl, this.avatarSize, this.avatarSize), viewHolder.avatar, this.activity.defaultAvatar, this.avatarSize, this.avatarSize, null, 0);
      viewHolder.avatar.setOnClickListener(new MessageAvatarClickListener(this, item));

      if ((item.message == null) || (item.message.equals("")))
        viewHolder.nameText.setVisibility(View.GONE);
      else {
        viewHolder.nameText.setVisibility(View.VISIBLE);
        // Caps the text bubble at half the screen width; for example, 1080 px gives 540 px.
        viewHolder.nameText.setMaxWidth(1 * this.activity.screenWidth / 2);
        viewHolder.nameText.setText(item.message);
      }
      // Time text is blank when MessageHistoryUpdater cleared it for being close to the message
      // before it.
      if (item.time.equals(""))
        viewHolder.timeText.setVisibility(View.GONE);
      else {
        viewHolder.timeText.setVisibility(View.VISIBLE);
        viewHolder.timeText.setText(item.time);
      }
      // An imageId of 0 means the message has no picture; otherwise a tap looks the picture up by
      // this id in the view's image list.
      if (item.imageId == 0L) {
        viewHolder.imageView.setVisibility(View.GONE);
      }
      else {
        viewHolder.imageView.setVisibility(View.VISIBLE);
        viewHolder.imageView.setOnClickListener(new MessageImagePreviewListener(this, item));
      }
    }
    else {
      // The placeholder row is always inflated fresh, and every detail field is hidden so that
      // only the load-more label shows.
      recycledView = this.inflater.inflate(R.layout.load_more_msg, null);
      recycledView.findViewById(R.id.load_more_label).setVisibility(View.VISIBLE);
      recycledView.findViewById(R.id.row_detail_image).setVisibility(View.GONE);
      recycledView.findViewById(R.id.row_extra_3).setVisibility(View.GONE);
      recycledView.findViewById(R.id.row_detail_comment).setVisibility(View.GONE);
      recycledView.findViewById(R.id.row_extra_2).setVisibility(View.GONE);
      recycledView.findViewById(R.id.row_extra_1).setVisibility(View.GONE);
      recycledView.findViewById(R.id.row_detail_text).setVisibility(View.GONE);
      // Tapping the row loads the next page, unless a load is running.
      if (!WeShopMessageHistroyListView.isLoading(view))
        recycledView.setOnClickListener(new HistoryReloadClickListener(this));
    }
    return recycledView;
  }
}
