/*
 * Replaces the friend-dynamic list with a reloaded first page: it resets the page index to 1,
 * clears the items, adds the new entries, rebinds and refreshes the adapter and ends loading, so
 * later more-loads continue from page 1.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;

final class FriendDynamicFirstPageUpdate implements Runnable {
    private FriendDynamicReloadTask parent;
    private FriendDynamicPage result;

    FriendDynamicFirstPageUpdate(FriendDynamicReloadTask parent, FriendDynamicPage result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void run() {
        WeShopFriendDynamicView.setPageIndex(this.parent.view, 1);
        WeShopFriendDynamicView.getItems(this.parent.view).clear();
        WeShopFriendDynamicView.addItems(this.parent.view, this.result.entries);
        WeShopFriendDynamicView.getAdapter(this.parent.view).items = WeShopFriendDynamicView.getItems(this.parent.view);
        WeShopFriendDynamicView.getAdapter(this.parent.view).notifyDataSetChanged();
        WeShopFriendDynamicView.finishLoading(this.parent.view);

    }
}
