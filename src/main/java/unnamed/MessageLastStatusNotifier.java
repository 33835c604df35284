/*
 * Reads the status message from the conversation list result kept in the loader's view when run.
 * It shows that message with the view's static showMessage and the view's activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMessageLastListView;

/**
 * Shows the status message of a failed conversation-list request, run through the view's handler.
 */
final class MessageLastStatusNotifier implements Runnable {
  private MessageLastLoader loader;

  MessageLastStatusNotifier(MessageLastLoader loader){
    this.loader = loader;
  }
  public final void run() {
    WeShopMessageLastListView.showMessage(loader.view, WeShopMessageLastListView.getActivity(loader.view), WeShopMessageLastListView.getLastResult(loader.view).status.message);
  }
}
