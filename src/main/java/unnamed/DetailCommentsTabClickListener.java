/*
 * Forwards any tab click to WeShopDetailPageView.setTab with index 1; the page view does the
 * switch, and this listener only holds the view it was given.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * 主标签页签点击事件类
 *
 */
public final class DetailCommentsTabClickListener implements View.OnClickListener {

    // 邻店详情界面
    private WeShopDetailPageView pageView;

    /**
     * 构造方法
     *
     * @param pageView
     *            邻店详情界面
     */
    public DetailCommentsTabClickListener(WeShopDetailPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onClick(View v) {
        // Any click selects tab 1. The clicked view is ignored, so one listener can serve several
        // views.
        pageView.setTab(1);
    }

}
