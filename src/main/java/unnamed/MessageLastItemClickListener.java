/*
 * Click handler for a conversation row. It builds an ActionItem with id 240, the other user's id
 * as an "&toUID=" parameter and the conversation title. It runs that item through
 * DialogUtil.handleAction on the adapter's activity.
 */
package unnamed;

import android.view.View;

/**
 * Opens the chat with the conversation's user; leaving it makes the list reload.
 */
final class MessageLastItemClickListener
  implements View.OnClickListener
{
  private MessageLastAdapter adapter;
  private MessageLastItem item;

  MessageLastItemClickListener(MessageLastAdapter adapter, MessageLastItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  public final void onClick(View v)
  {
    ActionItem chat = new ActionItem();
    chat.actionId = 240;
    chat.actionParam = "&toUID=" + this.item.id;
    chat.title = this.item.title;
    DialogUtil.handleAction(this.adapter.activity, chat, null);
  }
}
