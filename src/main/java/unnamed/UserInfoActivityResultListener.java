/*
 * Handles results of screens the user page started with request code 60234; other request codes
 * are ignored. A result of 10099 whose intent has isFromUserInfo set finishes the page.
 * Separately, the view's current action code picks follow-up work: 232 refreshes the view, and
 * 200009 refetches user info on a new thread. The checks are not exclusive, so a refresh can still
 * run after finish is called.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

/**
 * 活动跳转监听
 */
public final class UserInfoActivityResultListener implements ActivityResultListener {
    final WeShopUserInfoView view;

    public UserInfoActivityResultListener(WeShopUserInfoView view) {
        this.view = view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 60234) {
            if ((resultCode == 10099) && (data != null)
                    && (data.getBooleanExtra("isFromUserInfo", false))) {
                WeShopUserInfoView.getActivity(view).finish();
            }
            // UserInfoFilterClickListener uses 232 as its action id.
            if (WeShopUserInfoView.getActionCode(view) == 232)
                WeShopUserInfoView.refreshView(view);
            if (WeShopUserInfoView.getActionCode(view) == 200009) {
                new Thread(new UserInfoFetchTask(this)).start();
            }
        }
    }
}
