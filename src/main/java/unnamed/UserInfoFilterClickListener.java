/*
 * On click, stores action id 232 on the view and runs a RequestTask for an ActionItem with id 232
 * and parameter "FilterType=6".
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class UserInfoFilterClickListener implements View.OnClickListener {
    private WeShopUserInfoView view;

    public UserInfoFilterClickListener(WeShopUserInfoView view) {
        this.view = view;
    }

    /**
     * 筛选点击事件
     */
    public final void onClick(View v) {
        ActionItem item = new ActionItem();
        item.actionId = 232;
        // The id is stored before the request starts; UserInfoActivityResultListener later
        // compares the view's action code with 232 to decide whether to refresh.
        WeShopUserInfoView.setActionId(view, 232);
        item.actionParam = "FilterType=6";
        new RequestTask(WeShopUserInfoView.getActivity(view), item, 1, null, null, null)
                .execute();
    }
}
