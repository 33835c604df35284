/*
 * Runnable that HtmlLoadingRunnable posts to the page view's handler when a load reports no
 * success. It passes the failed LoadResult and the view's activity to the view's
 * handleLoadFailure.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeiboDetailPageView;

final class HtmlLoadedResultRunnable implements Runnable {
    private LoadResult loadResult;
    private HtmlLoadingRunnable loadingRunnable;

    HtmlLoadedResultRunnable(HtmlLoadingRunnable htmlLoadingRunnable, LoadResult loadResult) {
        this.loadingRunnable = htmlLoadingRunnable;
        this.loadResult = loadResult;
    }

    @Override
    public final void run() {
        this.loadingRunnable.pageView.handleLoadFailure(WeiboDetailPageView.getActivity(this.loadingRunnable.pageView), this.loadResult);
    }
}
