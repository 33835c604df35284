package unnamed;

import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;

/**
 * Only ends the view's loading state. It loads nothing.
 */
public final class FriendDynamicRefreshRunnable implements Runnable {

    public FriendDynamicRefreshRunnable(WeShopFriendDynamicView context) {
        this.view = context;
    }

    private WeShopFriendDynamicView view;

    @Override
    public final void run() {
        WeShopFriendDynamicView.finishLoading(this.view);
    }

}
