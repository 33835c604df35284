/*
 * Applies fetched user info on the UI thread. It stores the response's latest item on the view and
 * hides the latest view when that item or its entry is null; otherwise it shows the view and
 * passes the entry and its content to showLatest.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

/**
 * 用户信息更新task, 属于{@link UserInfoActivityResultListener}
 */
final class UserInfoUpdateTask implements Runnable{
    private UserInfoResponse info;
    private UserInfoFetchTask task;

    UserInfoUpdateTask(UserInfoFetchTask task, UserInfoResponse info) {
        this.task = task;
        this.info = info;
    }

    public final void run() {
        // Stored first so the checks below read the new value; a null latest replaces any earlier
        // one and hides the view.
        WeShopUserInfoView.setLatest(task.outer.view, info.latest);
        if (WeShopUserInfoView.getLatest(task.outer.view) == null
                || WeShopUserInfoView.getLatest(task.outer.view).entry == null) {
            WeShopUserInfoView.getLatestView(task.outer.view).setVisibility(View.GONE);
        } else {
            WeShopUserInfoView.getLatestView(task.outer.view).setVisibility(View.VISIBLE);
            task.outer.view.showLatest(WeShopUserInfoView.getLatest(task.outer.view).entry,
                    WeShopUserInfoView.getLatest(task.outer.view).entry.content);
        }
    }
}
