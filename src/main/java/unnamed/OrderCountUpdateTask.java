/*
 * Writes fetched order counts into the user page on the UI thread. It hides the loading view, then
 * applies one rule to each of the five count views: show it with its number when the count is
 * above zero, and hide it otherwise.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

/**
 * 各订单数量更新task, 属于{@link OrderCountFetchTask}
 */
final class OrderCountUpdateTask implements Runnable{
    private OrderCountResponse response;
    private OrderCountFetchTask task;

    OrderCountUpdateTask(OrderCountFetchTask task, OrderCountResponse response) {
        this.task = task;
        this.response = response;
    }

    public final void run() {
        // 8 is View.GONE and 0 is View.VISIBLE.
        WeShopUserInfoView.getLoadingView(task.view).setVisibility(8);
        // A count of 3 shows "3"; a count of 0 or below hides the view, so it takes no space.
        if (response.firstCount > 0) {
            WeShopUserInfoView.getFirstCountView(task.view).setVisibility(0);
            // Appending "" passes text; setText with a bare int would look the number up as a
            // resource id.
            WeShopUserInfoView.getFirstCountView(task.view).setText(response.firstCount + "");
        } else {
            WeShopUserInfoView.getFirstCountView(task.view).setVisibility(8);
        }
        if (response.secondCount > 0) {
            WeShopUserInfoView.getSecondCountView(task.view).setVisibility(0);
            WeShopUserInfoView.getSecondCountView(task.view).setText(response.secondCount + "");
        } else {
            WeShopUserInfoView.getSecondCountView(task.view).setVisibility(8);
        }
        if (response.thirdCount > 0) {
            WeShopUserInfoView.getThirdCountView(task.view).setVisibility(0);
            WeShopUserInfoView.getThirdCountView(task.view).setText(response.thirdCount + "");
        } else {
            WeShopUserInfoView.getThirdCountView(task.view).setVisibility(8);
        }
        if (response.fourthCount > 0) {
            WeShopUserInfoView.getFourthCountView(task.view).setVisibility(0);
            WeShopUserInfoView.getFourthCountView(task.view).setText(response.fourthCount + "");
        } else {
            WeShopUserInfoView.getFourthCountView(task.view).setVisibility(8);
        }
        if (response.fifthCount > 0) {
            WeShopUserInfoView.getFifthCountView(task.view).setVisibility(0);
            WeShopUserInfoView.getFifthCountView(task.view).setText(response.fifthCount + "");
        } else {
            WeShopUserInfoView.getFifthCountView(task.view).setVisibility(8);
        }
    }
    
}
