/*
 * Runs through the history view's handler after MessageHistoryLoader's request throws, and shows
 * the exception's message in the view's activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

final class MessageHistoryErrorNotifier implements Runnable {
  private MessageHistoryLoader loader;
  private Exception error;

  MessageHistoryErrorNotifier(MessageHistoryLoader loader, Exception error){
    this.loader = loader;
    this.error = error;
  }
  @Override
  public final void run() {
    WeShopMessageHistroyListView.showMessage(loader.view, WeShopMessageHistroyListView.getActivity(loader.view), error.getMessage());
  }
}
