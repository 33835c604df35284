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
      // A failed status shows the server message through the handler; the load ends and the
      // failed page is asked for again on the next load.
      if (!WeShopMessageHistroyListView.getHistoryResult(view).status.success) {
        WeShopMessageHistroyListView.previousPage(view);
        WeShopMessageHistroyListView.setLoading(view, false);
        WeShopMessageHistroyListView.getHandler(view).post(new MessageHistoryStatusNotifier(this));
        return;
      }
      WeShopMessageHistroyListView.onHistoryLoaded(view);
      return;
    }
    catch (Exception ex) {
      // Goes back to the failed page and clears the loading flag so the load-more row and the
      // list's top start a load again.
      WeShopMessageHistroyListView.previousPage(view);
      WeShopMessageHistroyListView.setLoading(view, false);
      WeShopMessageHistroyListView.getHandler(view).post(new MessageHistoryErrorNotifier(this, ex));
    }
	}
}
