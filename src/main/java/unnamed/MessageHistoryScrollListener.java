/*
 * Starts loading an older page when the list is scrolled to its top row, but only if pages remain
 * and no load is running. markLoading is set before the thread starts, so scroll events arriving
 * meanwhile fail the isLoading check and start no second load.
 */
package unnamed;

import android.widget.AbsListView;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

public final class MessageHistoryScrollListener implements AbsListView.OnScrollListener {
    public MessageHistoryScrollListener(WeShopMessageHistroyListView view) {
        this.view = view;
    }

    private WeShopMessageHistroyListView view;

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (WeShopMessageHistroyListView.getPageIndex(this.view) < WeShopMessageHistroyListView.getPageCount(this.view)
                && !WeShopMessageHistroyListView.isLoading(this.view) && firstVisibleItem == 0) {
            WeShopMessageHistroyListView.markLoading(this.view);
            new Thread(WeShopMessageHistroyListView.getLoadMoreTask(this.view)).start();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
