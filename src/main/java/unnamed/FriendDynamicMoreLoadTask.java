/*
 * Runs off the main thread to fetch the friend-dynamic page at the view's current page index, 20
 * entries per request. On success it stores the returned page number and count, sets the list
 * view's lastPage flag, filters the entries and posts a FriendDynamicAppendUpdate through the
 * view's handler; any exception is only logged.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;

public final class FriendDynamicMoreLoadTask implements Runnable {
    public FriendDynamicMoreLoadTask(WeShopFriendDynamicView view) {
        this.view = view;
    }

    final WeShopFriendDynamicView view;

    @Override
    public final void run() {
        try {
            FriendDynamicPage result = ApiClient.loadFriendDynamics(WeShopFriendDynamicView.getActivity(this.view),
                    WeShopFriendDynamicView.getPageIndex(this.view), 20);
            if (result.status.success) {
                WeShopFriendDynamicView.setPageIndex(this.view, result.paging.pageNumber);
                WeShopFriendDynamicView.setPageCount(this.view, result.paging.pageCount);

                if (WeShopFriendDynamicView.getPageIndex(this.view) == WeShopFriendDynamicView.getPageCount(this.view)) {
                    WeShopFriendDynamicView.getListView(this.view).lastPage = true;
                } else {
                    WeShopFriendDynamicView.getListView(this.view).lastPage = false;
                }
                // drop entries of type 4 that carry no extra data
                for (int i = 0; i < result.entries.size(); i++) {
                    if (((FriendDynamicItem) result.entries.get(i)).type == 4
                            && ((FriendDynamicItem) result.entries.get(i)).detail.extra == null) {
                        result.entries.remove(i);
                        // Stepping back after a removal makes the next pass re-check the entry
                        // that shifted into index i, so two adjacent matches are both removed.
                        i--;
                    }
                }
                // The append runs two seconds later on the handler's thread.
                WeShopFriendDynamicView.getHandler(this.view).postDelayed(
                        new FriendDynamicAppendUpdate(this, result), 2000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
