/*
 * Scroll handler for the list view that starts loading the next page once the last row comes into
 * view, while more pages remain and no load is running.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.CListView;

public final class ListScrollListener implements ScrollListener {

    private CListView view;

    public ListScrollListener(CListView v) {
        view = v;
        return;
    }

    @Override
    public final void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        /*
         * 1、判断是否为最后一页 2、判断 显示个数是否和 总数个数相等，且最后一条索引是否和之前最后一条索引相等
         */
        if (visibleItemCount >= totalItemCount) {
            return;
        }
        // Example: first 10, visible 5 and total 15 reach the end; lastIndex becomes 10, so
        // further events with first still 10 start nothing.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount
            && firstVisibleItem != CListView.getLastIndex(view)) {

            CListView.setLastIndex(view, firstVisibleItem);
            if (CListView.getPage(view) < CListView.getPageCount(view) && !CListView.isLoading(view)) {
                // The flag is set before the thread starts so the next scroll event cannot start a
                // second load.
                CListView.setLoading(view, true);
                CListView.loadNextPage(view);

                CListView.getFooterView(view).setVisibility(View.VISIBLE);

                (new Thread(CListView.getLoadTask(view))).start();
            }

            return;
        }
    }
}
