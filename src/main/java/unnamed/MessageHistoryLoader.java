package unnamed;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

/**
 * Runs on a worker thread and fetches one page of 10 messages for the chat target.
 */
public final class MessageHistoryLoader implements Runnable {
	final WeShopMessageHistroyListView view;

	public MessageHistoryLoader(WeShopMessageHistroyListView view){
		this.view = view;
	}
	@Override
	public final void run() {
		WeShopMessageHistroyListView.setLoading(view, true);
    try {
      WeShopMessageHistroyListView.setHistoryResult(view, ApiClient.getMessageHistory(WeShopMessageHistroyListView.getActivity(view), WeShopMessageHistroyListView.getChatTarget(view).targetId, 10, WeShopMessageHistroyListView.getPage(view)));
      // A failed status only shows the server message through the handler.
      if (!WeShopMessageHistroyListView.getHistoryResult(view).status.success) {
        WeShopMessageHistroyListView.getHandler(view).post(new MessageHistoryLoadedUpdater(this));
        return;
      }
      WeShopMessageHistroyListView.onHistoryLoaded(view);
      return;
    }
    catch (Exception ex) {
      // Clears the loading flag so the adapter shows the load-more row again.
      WeShopMessageHistroyListView.setLoading(view, false);
      WeShopMessageHistroyListView.getHandler(view).post(new MessageHistoryErrorNotifier(this, ex));
    }
	}
}
