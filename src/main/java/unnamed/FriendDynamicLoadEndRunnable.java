/*
 * Wraps the view's static finishLoading in a Runnable, so it can be passed wherever a Runnable is
 * needed.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;

/**
 * Only ends the view's loading state. It loads nothing.
 */
public final class FriendDynamicLoadEndRunnable implements Runnable {

    public FriendDynamicLoadEndRunnable(WeShopFriendDynamicView view) {
        this.view = view;
    }

    private WeShopFriendDynamicView view;

    @Override
    public final void run() {
        WeShopFriendDynamicView.finishLoading(this.view);
    }

}
