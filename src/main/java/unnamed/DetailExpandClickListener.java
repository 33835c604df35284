/*
 * Switches the shop description between its two states on each click by starting a
 * DetailSlideAnimTask, and ignores clicks while one is running. The task itself flips the expanded
 * flag and clears the animating flag when it finishes.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * 邻店描述部分视图展开动画事件监听器类
 *
 */
public final class DetailExpandClickListener implements View.OnClickListener {

    // 详情界面视图
    private WeShopDetailPageView pageView;

    /**
     * 构造方法
     *
     * @param pageView
     *            邻店详情界面视图
     */
    public DetailExpandClickListener(WeShopDetailPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onClick(View v) {
        if (!WeShopDetailPageView.isAnimating(pageView)){
            if (WeShopDetailPageView.isExpanded(pageView)) {
                // When the flag is set, the content is made visible first and slid with a step of
                // +15 pixels, which in DetailSlideAnimTask also adds the short bounce.
                WeShopDetailPageView.getContentView(pageView).setVisibility(View.VISIBLE);
                // setRotation exists only from API 11, so older devices keep the arrow as it is.
                if (Build.VERSION.SDK_INT >= 11) WeShopDetailPageView.getArrowView(pageView).setRotation(180);
                new DetailSlideAnimTask(pageView)
                        .execute(Math.abs(WeShopDetailPageView.getContentView(pageView)
                                .getHeight()), 15);
            } else {
                if (Build.VERSION.SDK_INT >= 11) WeShopDetailPageView.getArrowView(pageView).setRotation(360);
                // The step of -22 slides the other way, further per update and without the bounce.
                // Because the flag is still false here, onPostExecute hides the content
                // afterwards.
                new DetailSlideAnimTask(pageView)
                        .execute(Math.abs(WeShopDetailPageView.getContentView(pageView)
                                .getHeight()), -22);
            }
        }
    }

}
