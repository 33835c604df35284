/*
 * Click handler of the chat's send button. Each click starts a new Thread running a
 * MessageSendTask given this listener, which reaches the chat through the public view field.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

/**
 * The chat's send button: sends the typed message on a worker thread.
 */
public final class MessageSendClickListener
  implements View.OnClickListener
{
  public final WeShopMessageHistroyListView view;

  public MessageSendClickListener(WeShopMessageHistroyListView view)
  {
    this.view = view;
  }

  public final void onClick(View v)
  {
    new Thread(new MessageSendTask(this)).start();
  }
}
