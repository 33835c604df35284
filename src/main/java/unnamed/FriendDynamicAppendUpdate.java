/*
 * Appends one loaded page of friend-dynamic entries to the view's item list, then points the
 * adapter at that list, refreshes it and ends the loading state; FriendDynamicMoreLoadTask posts
 * it through the view's handler after filtering the page.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;

final class FriendDynamicAppendUpdate implements Runnable {
    private FriendDynamicMoreLoadTask parent;
    private FriendDynamicPage result;

    FriendDynamicAppendUpdate(FriendDynamicMoreLoadTask parent, FriendDynamicPage result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.result.entries.size() > 0) {
            WeShopFriendDynamicView.getItems(this.parent.view).addAll(this.result.entries);
        }
        WeShopFriendDynamicView.getAdapter(this.parent.view).items = WeShopFriendDynamicView.getItems(this.parent.view);
        WeShopFriendDynamicView.getAdapter(this.parent.view).notifyDataSetChanged();
        WeShopFriendDynamicView.finishLoading(this.parent.view);
    }
}
