/*
 * Renders the latest-message list, one row per conversation, from the items list that
 * MessageLastUpdater appends to. A row reuses convertView when it carries a holder tag; otherwise
 * it inflates last_row_msg and caches its views in a new holder. Each row shows the title, an
 * unread badge, the last message, a reformatted date and an avatar, and a tap goes to
 * MessageLastItemClickListener with the item. For an item whose id is 0, convertView is returned
 * as given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopMessageLastListView;

import java.text.ParseException;
import java.util.List;

public final class MessageLastAdapter extends BaseListAdapter {
  BaseActivity activity;
  private LayoutInflater inflater;
  /**
   * This is the same list object the view owns, so items that MessageLastUpdater appends show up
   * after notifyDataSetChanged without a new adapter.
   */
  private List items;
  private WeShopMessageLastListView view;

  public MessageLastAdapter(WeShopMessageLastListView view, BaseActivity activity, RenderConfig config, List items)
  {
    super(activity, config, items);
    this.view = view;
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
    this.items = items;
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int position) {
    return this.items.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getItemView(int position, View convertView, ViewGroup parent) {
    MessageLastViewHolder viewHolder;
    final MessageLastItem item = (MessageLastItem)this.items.get(position);
    // Rows are filled only for items with a non-zero id.
    if (((MessageLastItem)this.items.get(position)).id != 0L) {
      if ((convertView != null) && (convertView.getTag() != null)) {
        viewHolder = (MessageLastViewHolder)convertView.getTag();
      }
      else {
        convertView = this.inflater.inflate(R.layout.last_row_msg, null);
        viewHolder = new MessageLastViewHolder(view);
        viewHolder.avatar = convertView.findViewById(R.id.row_image);
        viewHolder.nameText = convertView.findViewById(R.id.msg_last_title);
        viewHolder.unreadBadge = convertView.findViewById(R.id.msg_last_unread);
        viewHolder.messageText = convertView.findViewById(R.id.msg_last_text);
        viewHolder.timeText = convertView.findViewById(R.id.msg_last_time);
        convertView.setTag(viewHolder);
      }
      viewHolder.nameText.setText(item.title);
      // INVISIBLE keeps the badge's space so the row layout does not shift; for example, 150
      // unread shows "99+" and 42 shows "42".
      if (item.unreadCount == 0)
        viewHolder.unreadBadge.setVisibility(View.INVISIBLE);
      else {
        viewHolder.unreadBadge.setVisibility(View.VISIBLE);
        if (item.unreadCount > 99)
          viewHolder.unreadBadge.setText("99+");
        else {
          viewHolder.unreadBadge.setText("" + item.unreadCount);
        }
      }
      viewHolder.messageText.setText(item.lastMessage);
      // An empty or unparsable timestamp leaves the date empty, not the reused row's.
      viewHolder.timeText.setText("");
      try {
        // Parses with the view's input format, then prints with its display format.
        if ((item.timestamp != null) && (!item.timestamp.equals("")))
          viewHolder.timeText.setText(WeShopMessageLastListView.getDisplayDateFormat(view).format(WeShopMessageLastListView.getInputDateFormat(view).parse(item.timestamp)));
      }
      catch (ParseException e) {
        e.printStackTrace();
      }
      this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, item.imageUrl, 0, 0), viewHolder.avatar, null, 0, 0, null, 0);
      // The listener is replaced on every bind so a reused row opens the item it now shows.
      convertView.setOnClickListener(new MessageLastItemClickListener(this, item));
    }
    return convertView;
  }
}
