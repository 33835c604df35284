/*
 * Runs through the view's handler after MessageLastLoader's request throws, and shows the
 * exception's message in the last-message view's activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMessageLastListView;

final class MessageLastErrorNotifier implements Runnable {
  private MessageLastLoader loader;
  private Exception error;

  MessageLastErrorNotifier(MessageLastLoader loader, Exception error){
    this.loader = loader;
    this.error = error;
  }
  public final void run() {
    WeShopMessageLastListView.showMessage(loader.view, WeShopMessageLastListView.getActivity(loader.view), error.getMessage());
  }
}
