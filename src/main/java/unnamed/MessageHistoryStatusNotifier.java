/*
 * Runnable that shows the status message of the history result kept in the loader's view. It
 * passes the view and its activity to the view's static showMessage. The result is looked up when
 * run, not when built.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

/**
 * Shows the status message of a failed history request, run through the view's handler.
 */
final class MessageHistoryStatusNotifier implements Runnable {
  private MessageHistoryLoader loader;

  MessageHistoryStatusNotifier(MessageHistoryLoader loader){
    this.loader = loader;
  }
  @Override
  public final void run() {
    WeShopMessageHistroyListView.showMessage(loader.view, WeShopMessageHistroyListView.getActivity(loader.view), WeShopMessageHistroyListView.getHistoryResult(loader.view).status.message);
  }
}
