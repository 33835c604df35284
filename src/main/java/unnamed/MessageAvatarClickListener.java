/*
 * Click handler on a chat message's avatar. It builds an ActionItem with id 200009 and the
 * sender's uid as an "&hpUid=" parameter. DialogUtil.handleAction then runs it on the adapter's
 * activity.
 */
package unnamed;

import android.view.View;

/**
 * Opens the home page of the user who sent the message.
 */
final class MessageAvatarClickListener
  implements View.OnClickListener
{
  private MessageHistoryAdapter adapter;
  private MessageHistoryItem item;

  MessageAvatarClickListener(MessageHistoryAdapter adapter, MessageHistoryItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  public final void onClick(View v)
  {
    ActionItem home = new ActionItem();
    home.actionId = 200009;
    // For uid 42 the parameter is "&hpUid=42".
    home.actionParam = "&hpUid=" + this.item.uid;
    DialogUtil.handleAction(this.adapter.activity, home, null);
  }
}
