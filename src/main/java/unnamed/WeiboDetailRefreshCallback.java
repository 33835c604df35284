/*
 * Refresh callback for the detail page view. On refresh it asks the view's activity to show
 * content info from the page data the view currently holds.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeiboDetailPageView;

public final class WeiboDetailRefreshCallback implements RefreshCallback {
    private WeiboDetailPageView pageView;

    public WeiboDetailRefreshCallback(WeiboDetailPageView weiboDetailPageView) {
        this.pageView = weiboDetailPageView;
    }

    @Override
    public final void onRefresh() {
        WeiboDetailPageView.getActivity(this.pageView).showContentInfo(WeiboDetailPageView.getPageData(this.pageView));
    }
}
