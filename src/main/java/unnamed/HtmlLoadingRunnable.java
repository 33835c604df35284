/*
 * Loads a detail page's content, guarded by the page view's loading flag. It fetches show info
 * through ApiClient from the view's request item and stores it as the view's page data. It then
 * either shows the content directly or hands the outcome to the view's handler through
 * HtmlLoadedResultRunnable or HtmlLoadErrorRunnable.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeiboDetailPageView;

public final class HtmlLoadingRunnable implements Runnable {
    final WeiboDetailPageView pageView;

    public HtmlLoadingRunnable(WeiboDetailPageView weiboDetailPageView) {
        this.pageView = weiboDetailPageView;
    }

    @Override
    public final void run() {
        // A run that starts while a load is in progress does nothing. The flag is set at once, so
        // overlapping runs skip the fetch.
        if (!WeiboDetailPageView.isLoading(this.pageView)) {
            WeiboDetailPageView.setLoading(this.pageView, true);
            ApiClient.log("LumoraDebug", "StartLoadingHtml");
            try {
                WeiboDetailPageView.setPageData(this.pageView, ApiClient.getContentShowInfo(WeiboDetailPageView.getActivity(this.pageView), WeiboDetailPageView.getRequestItem(this.pageView).sourceId, WeiboDetailPageView.getRequestItem(this.pageView).actionId, "", WeiboDetailPageView.getRequestItem(this.pageView).actionParam, 1, 0, "", "", 200, WeiboDetailPageView.getRequestItem(this.pageView), true));
                ApiClient.log("LumoraDebug", "EndLoadingHtml");
                LoadResult loadResult = WeiboDetailPageView.getPageData(this.pageView).result;
                // On success the content is shown, the flag is cleared and the progress dialog
                // dismissed right here, and nothing is posted.
                if (loadResult.success) {
                    WeiboDetailPageView.showContent(this.pageView, WeiboDetailPageView.getActivity(this.pageView), WeiboDetailPageView.getPageData(this.pageView).content);
                    WeiboDetailPageView.setLoading(this.pageView, false);
                    WeiboDetailPageView.getProgressDialog(this.pageView).dismiss();
                    return;
                }
                // A failed result is passed to the view on its handler thread through
                // HtmlLoadedResultRunnable.
                WeiboDetailPageView.getHandler(this.pageView).post(new HtmlLoadedResultRunnable(this, loadResult));
            } catch (Exception e) {
                e.printStackTrace();
                WeiboDetailPageView.setLoading(this.pageView, false);
                WeiboDetailPageView.getProgressDialog(this.pageView).dismiss();
                WeiboDetailPageView.getHandler(this.pageView).post(new HtmlLoadErrorRunnable(this, e));
            }
        }
    }
}
