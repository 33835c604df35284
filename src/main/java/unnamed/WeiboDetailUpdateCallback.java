/*
 * Reload callback for the detail page view. When triggered, it calls the view's reloadPage with
 * the view and its activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeiboDetailPageView;

public final class WeiboDetailUpdateCallback implements ReloadCallback {
    private WeiboDetailPageView pageView;

    public WeiboDetailUpdateCallback(WeiboDetailPageView weiboDetailPageView) {
        this.pageView = weiboDetailPageView;
    }

    @Override
    public final void onReload() {
        WeiboDetailPageView.reloadPage(this.pageView, WeiboDetailPageView.getActivity(this.pageView));
    }
}
