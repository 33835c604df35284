package unnamed;

import cn.ralrotra.client3128840.view.WeShopMessageLastListView;

/**
 * Runs on a worker thread and fetches one page of 20 recent conversations.
 */
public final class MessageLastLoader
  implements Runnable
{
  final WeShopMessageLastListView view;

  public MessageLastLoader(WeShopMessageLastListView view)
  {
	  this.view = view;
  }
  public final void run() {
    WeShopMessageLastListView.setLoading(view, true);
    try {
      WeShopMessageLastListView.setLastResult(view, ApiClient.getLastMessages(WeShopMessageLastListView.getActivity(view), 20, WeShopMessageLastListView.getPage(view)));
      // A failed status shows the server message through the handler and leaves the list
      // unchanged; the load ends and the failed page is asked for again on the next scroll.
      if (!WeShopMessageLastListView.getLastResult(view).status.success) {
        if (WeShopMessageLastListView.getPage(view) > 1)
          WeShopMessageLastListView.setPage(view, WeShopMessageLastListView.getPage(view) - 1);
        WeShopMessageLastListView.setLoading(view, false);
        WeShopMessageLastListView.getHandler(view).post(new MessageLastStatusNotifier(this));
        return;
      }
      WeShopMessageLastListView.onMessagesLoaded(view);
      return;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      // Goes back to the failed page and clears the loading flag so scrolling requests it again.
      if (WeShopMessageLastListView.getPage(view) > 1)
        WeShopMessageLastListView.setPage(view, WeShopMessageLastListView.getPage(view) - 1);
      WeShopMessageLastListView.setLoading(view, false);
      WeShopMessageLastListView.getHandler(view).post(new MessageLastErrorNotifier(this, ex));
    }
  }
}
