/*
 * Watches the shop list's scrolling. While scrolling, it hides the search cursor and restores the
 * hint on an empty box. When the last row comes into view, it loads the next page if one remains
 * and no load is running.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundScrollListener implements ScrollListener {
	
	/** 主列表界面 */
	private WeShopAroundView aroundView;

	public AroundScrollListener(WeShopAroundView view) {
		this.aroundView = view;
	}

	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ApiClient.log("ZhuiDebug", "listener.getScrollState()" + WeShopAroundView.getRenderConfig(aroundView).getScrollState());
		if (WeShopAroundView.getRenderConfig(aroundView).getScrollState() > 0) {
			WeShopAroundView.getSearchInput(aroundView).setCursorVisible(false);
			if (WeShopAroundView.getSearchInput(aroundView).getText().toString().equals("")) {
				WeShopAroundView.getSearchInput(aroundView).setHint(R.string.lbl_search);
				WeShopAroundView.getSearchIcon(aroundView).setVisibility(0);
			}
		}

		// 滚动到底部时加载下一页
		if (visibleItemCount < totalItemCount && ((firstVisibleItem + visibleItemCount) == totalItemCount) && (firstVisibleItem != WeShopAroundView.getLastFirstVisible(aroundView))) {
			// Recording the first visible row stops repeat triggers at the same bottom: with 20
			// rows and 10 visible, first=10 gives 10+10=20 and fires once, until the position
			// changes.
			WeShopAroundView.setLastFirstVisible(aroundView, firstVisibleItem);
			if (WeShopAroundView.getPage(aroundView) < WeShopAroundView.getPageCount(aroundView)) {
				if (!WeShopAroundView.isLoading(aroundView)) {
					WeShopAroundView.setRefreshing(aroundView, false);
					WeShopAroundView.nextPage(aroundView);
					new Thread(WeShopAroundView.getLoadTask(aroundView)).start();
				}
			}
			
		}
	}
}
