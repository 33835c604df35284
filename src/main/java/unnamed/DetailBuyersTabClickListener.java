/*
 * Click handler for one tab of the shop detail page; with DetailInfoTabClickListener (0) and
 * DetailCommentsTabClickListener (1) it covers indexes 0 to 2, each passed to setTab.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * 主标签页签点击事件类
 *
 */
public final class DetailBuyersTabClickListener implements View.OnClickListener {

    // 邻店详情界面
    private WeShopDetailPageView pageView;

    /**
     * 构造方法
     *
     * @param pageView
     *            邻店详情界面
     */
    public DetailBuyersTabClickListener(WeShopDetailPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onClick(View v) {
        // Selects tab 2 whichever view was clicked. It pairs with the listener that selects tab 1.
        pageView.setTab(2);
    }

}
