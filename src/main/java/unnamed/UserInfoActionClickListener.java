/*
 * Bound to one action entry of the user info view. A tap makes an ActionItem whose id is the
 * stored position, records it on the view, and lets DialogUtil.handleAction start it over the
 * view's activity.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

/**
 * Starts the action whose code is this listener's position.
 */
public final class UserInfoActionClickListener implements View.OnClickListener {
    private int position;
    private WeShopUserInfoView view;

    public UserInfoActionClickListener(WeShopUserInfoView view, int position) {
        this.view = view;
        this.position = position;
    }

    public final void onClick(View v) {
        ActionItem item = new ActionItem();
        // Here position holds an action code, not a list index.
        item.actionId = position;
        // Stored so UserInfoActivityResultListener can tell which action returned. For example,
        // 200009 reloads user info.
        WeShopUserInfoView.setActionId(view, position);
        DialogUtil.handleAction(WeShopUserInfoView.getActivity(view), item, null);
    }
}
