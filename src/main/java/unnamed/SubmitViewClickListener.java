/*
 * On the order submit screen, a tap hands the submit item's ActionItem to DialogUtil.handleAction
 * with the screen's activity, passing null as the third argument.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class SubmitViewClickListener implements View.OnClickListener {
    private WeShopOrderSubmitView view;

    public SubmitViewClickListener(WeShopOrderSubmitView view) {
        this.view = view;
    }

    public final void onClick(View v) {
        DialogUtil.handleAction(WeShopOrderSubmitView.getActivity(this.view), WeShopOrderSubmitView.getSubmitItem(this.view).actionItem, null);
    }
}
