/*
 * Fetches user info with the view's extra parameters on a worker thread started by
 * UserInfoActivityResultListener. On a successful status it posts a UserInfoUpdateTask to the
 * view's UI handler. A failed status or an exception leaves the page as it is; the exception is
 * only printed.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

/**
 * 获取用户信息task, 属于{@link UserInfoActivityResultListener}
 */
final class UserInfoFetchTask implements Runnable{

    final UserInfoActivityResultListener outer;
    UserInfoFetchTask(final UserInfoActivityResultListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            UserInfoResponse userInfoResponse = ApiClient.fetchUserInfo(WeShopUserInfoView.getActivity(outer.view), WeShopUserInfoView.getPlusParams(outer.view));
            if (userInfoResponse.status.success) {
                WeShopUserInfoView.getUiHandler(outer.view)
                        .post(new UserInfoUpdateTask(this, userInfoResponse));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
