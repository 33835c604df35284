/*
 * Starts loading the next page when the grid is scrolled to its last item.
 */
package unnamed;

import android.widget.AbsListView;

import cn.ralrotra.client3128840.view.CListGridView;

public final class ScrollLoadListener implements AbsListView.OnScrollListener {
	private CListGridView view;

	public ScrollLoadListener(CListGridView view) {
		this.view = view;
	}

	public final void onScroll(AbsListView v, int firstItem, int visibleItemCount, int totalCount) {
		// Fires only when the items overflow the screen, the last one is visible, and the first
		// visible position differs from the last trigger's; with 20 items and 8 visible it fires
		// at 12, and repeated callbacks at 12 do nothing.
		if ((visibleItemCount < totalCount)
				&& (firstItem + visibleItemCount == totalCount)
				&& (firstItem != CListGridView.getLastFirstVisible(view))) {
			CListGridView.setLastFirstVisible(view, firstItem);

			// A load starts only below the page count and when no load is running; the page is
			// advanced and the dialog shown before the thread starts.
			if ((CListGridView.getPage(view) < CListGridView.getPageCount(view))
					&& (!CListGridView.isLoading(view))) {
				CListGridView.setRefreshing(view, false);
				CListGridView.nextPage(view);
				CListGridView.getProgressDialog(view).show();
				new Thread(CListGridView.getLoadTask(view)).start();
			}
		}
	}

	public final void onScrollStateChanged(AbsListView view, int event) {
	}
}
