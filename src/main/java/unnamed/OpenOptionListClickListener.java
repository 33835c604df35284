/*
 * Click handler that opens OptionListActivity from the user-info view's activity, marked as
 * extended and as coming from user info. It waits for the outcome under request code 60234.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.OptionListActivity;
import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class OpenOptionListClickListener implements View.OnClickListener {
    private WeShopUserInfoView userInfoView;

    public OpenOptionListClickListener(WeShopUserInfoView weShopUserInfoView) {
        this.userInfoView = weShopUserInfoView;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(WeShopUserInfoView.getActivity(this.userInfoView), OptionListActivity.class);
        intent.putExtra("isExtends", true);
        intent.putExtra("isFromUserInfo", true);
        // The HideAccount extra is set only for the flag values "1" (true) and "0" (false). Any
        // other value leaves the extra absent.
        if (WeShopUserInfoView.getHideAccountFlag(this.userInfoView).equals("1")) {
            intent.putExtra("HideAccount", true);
        } else if (WeShopUserInfoView.getHideAccountFlag(this.userInfoView).equals("0")) {
            intent.putExtra("HideAccount", false);
        }
        // The result comes back through the activity's result callback, matched by request code
        // 60234.
        WeShopUserInfoView.getActivity(this.userInfoView).startActivityForResult(intent, 60234);
    }
}
