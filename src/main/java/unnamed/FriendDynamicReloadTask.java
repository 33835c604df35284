/*
 * Fetches the friend feed's first page, stores its paging numbers on the view, sets the list's
 * last-page flag, then posts the page to the view's handler.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;

/**
 * Reloads the first page of 20 friend dynamics and hands it to the view after a delay.
 */
public final class FriendDynamicReloadTask implements Runnable {
    public FriendDynamicReloadTask(WeShopFriendDynamicView view) {
        this.view = view;
    }

    final WeShopFriendDynamicView view;

    @Override
    public final void run() {
        try {
            // Page 1 and a size of 20 are fixed, so this always starts over from the first page.
            FriendDynamicPage result = ApiClient.loadFriendDynamics(WeShopFriendDynamicView.getActivity(this.view), 1, 20);
            if (result.status.success) {
                // The numbers are written to the view first and read back for the test below.
                WeShopFriendDynamicView.setPageIndex(this.view, result.paging.pageNumber);
                WeShopFriendDynamicView.setPageCount(this.view, result.paging.pageCount);

                // lastPage is true only when the server's page number equals its page count.
                if (WeShopFriendDynamicView.getPageIndex(this.view) == WeShopFriendDynamicView.getPageCount(this.view)) {
                    // For example, page 1 of 3 sets false and page 1 of 1 sets true; an answer
                    // without paging gives 0 and 0, which also sets true.
                    WeShopFriendDynamicView.getListView(this.view).lastPage = true;
                } else {
                    WeShopFriendDynamicView.getListView(this.view).lastPage = false;
                }
                // The list changes 2000 ms later on the handler. On failure or exception nothing
                // is posted, so loading is not finished from here.
                WeShopFriendDynamicView.getHandler(this.view).postDelayed(
                        new FriendDynamicFirstPageUpdate(this, result), 2000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
