/*
 * Moves the detail screen's picture gallery back and forth on a background thread. Every three
 * seconds it steps one picture forward until the last picture, then backward until the first. At
 * each end it flips the direction flag kept on the page view.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * 自动滚动线程
 *
 */
public final class DetailAutoScrollRunnable implements Runnable {

    // view
    private WeShopDetailPageView pageView;

    /**
     * 构造方法
     *
     * @param pageView
     * 				界面视图
     */
    public DetailAutoScrollRunnable(WeShopDetailPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        // Loops, taking one step every 3 seconds, until the thread is interrupted (the screen's
        // destroy does that).
        while (true) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }

            // The position is read before stepping. With 5 pictures at index 4, next() is called
            // once more and then the direction flips, so the following tick goes to 3.
            int position = WeShopDetailPageView.getGallery(pageView).getSelectedItemPosition();
            WeShopDetailPageView.setAutoScrollPaused(pageView, false);
            if (WeShopDetailPageView.isReverse(pageView)) {
                WeShopDetailPageView.getGallery(pageView).previous();
                // Index 0, or -1 when nothing is selected, turns the direction forward again.
                if (position <= 0) {
                    WeShopDetailPageView.setReverse(pageView, !WeShopDetailPageView.isReverse(pageView));
                }
            } else {
                WeShopDetailPageView.getGallery(pageView).next();
                if (position >= WeShopDetailPageView.getDetail(pageView).album.pics
                        .size() - 1) {
                    WeShopDetailPageView.setReverse(pageView, !WeShopDetailPageView.isReverse(pageView));
                }
            }

        }
    }
}
