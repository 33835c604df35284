/*
 * Click handler that builds an action item with id 232 and parameter FilterType=8, then runs a
 * RequestTask for it against the wrapped user-info view's activity.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class FilterType8ClickListener implements View.OnClickListener {
    private WeShopUserInfoView userInfoView;

    public FilterType8ClickListener(WeShopUserInfoView weShopUserInfoView) {
        this.userInfoView = weShopUserInfoView;
    }

    @Override
    public final void onClick(View view) {
        ActionItem actionItem = new ActionItem();
        actionItem.actionId = 232;
        // The view's own copy of the action id is set to 232, in step with the item about to be
        // sent.
        WeShopUserInfoView.setActionId(this.userInfoView, 232);
        actionItem.actionParam = "FilterType=8";
        new RequestTask(WeShopUserInfoView.getActivity(this.userInfoView), actionItem, 1, null, null, null).execute();
    }
}
