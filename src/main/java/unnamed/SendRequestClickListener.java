/*
 * Click handler that records action id 241 on the user-info view. It passes a new action item with
 * only that id set to DialogUtil.handleAction, along with the view's activity.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class SendRequestClickListener implements View.OnClickListener {
    private WeShopUserInfoView userInfoView;

    public SendRequestClickListener(WeShopUserInfoView weShopUserInfoView) {
        this.userInfoView = weShopUserInfoView;
    }

    @Override
    public final void onClick(View view) {
        ActionItem actionItem = new ActionItem();
        actionItem.actionId = 241;
        WeShopUserInfoView.setActionId(this.userInfoView, 241);
        DialogUtil.handleAction(WeShopUserInfoView.getActivity(this.userInfoView), actionItem, null);
    }
}
