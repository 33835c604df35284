/*
 * Applies a finished shop load on the UI thread. On success it copies the page position, appends
 * the new shops to the shared list, creates or refreshes the list adapter and applies the result's
 * extra data. A failed status clears the loading flag and shows the status message.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundLoadResultRunnable implements Runnable{
	
	/** 主列表界面 */
	private WeShopAroundView aroundView;

	public AroundLoadResultRunnable(WeShopAroundView view) {
		this.aroundView = view;
	}

	public void run() {
		ApiClient.log("ZhuiDebug", "aroundShops.size()=" + WeShopAroundView.getShops(aroundView).size());
		// The categories come with the first answer that has them.
		if (WeShopAroundView.getCategories(aroundView).isEmpty())
			WeShopAroundView.getCategories(aroundView).addAll(WeShopAroundView.getAroundResult(aroundView).categories);
		if (WeShopAroundView.getAroundResult(aroundView).status.success) {
			if (WeShopAroundView.getAroundResult(aroundView).pageInfo != null) {
				// The server's page and page count replace the local ones, and the scroll
				// listener's page < pageCount check reads them; with no page info the old values
				// stay.
				WeShopAroundView.setPage(aroundView, WeShopAroundView.getAroundResult(aroundView).pageInfo.page);
				WeShopAroundView.setPageCount(aroundView, WeShopAroundView.getAroundResult(aroundView).pageInfo.pageCount);
			}
			if (WeShopAroundView.getAroundResult(aroundView) != null && WeShopAroundView.getAroundResult(aroundView).shops.size() > 0) {
				for (int i = 0; i < WeShopAroundView.getAroundResult(aroundView).shops.size(); i++) {
					// Shops are appended, not replaced, so each page adds to the rows already
					// shown; the category, search and clear-text handlers empty the list before
					// loading page 1.
					WeShopAroundView.getShops(aroundView).add(WeShopAroundView.getAroundResult(aroundView).shops.get(i));
				}
			}
			// The adapter is made on the first successful result and attached to the list. Later
			// results only notify it, since it reads the same shop list.
			if (WeShopAroundView.getAdapter(aroundView) == null) {
				WeShopAroundView.setAdapter(aroundView, new AroundShopAdapter(aroundView, WeShopAroundView.getActivity(aroundView), WeShopAroundView.getRenderConfig(aroundView), WeShopAroundView.getShops(aroundView), WeShopAroundView.getListView(aroundView)));
				WeShopAroundView.getListView(aroundView).setAdapter(WeShopAroundView.getAdapter(aroundView));
			} else {
				WeShopAroundView.getAdapter(aroundView).notifyDataSetChanged();
			}
			WeShopAroundView.getActivity(aroundView).applyExtra(WeShopAroundView.getAroundResult(aroundView).extra);
			// Every answer clears the loading flag, and scroll paging waits on that flag.
			WeShopAroundView.setLoading(aroundView, false);
		} else {
			WeShopAroundView.setLoading(aroundView, false);
			WeShopAroundView.showError(aroundView, WeShopAroundView.getActivity(aroundView), WeShopAroundView.getAroundResult(aroundView).status.message);
		}
	}
}
