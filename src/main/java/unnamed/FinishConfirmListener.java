/*
 * On confirmation, sets result code 1 on the activity returned by the finish view's getActivity
 * accessor.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopFinishView;

public final class FinishConfirmListener implements ConfirmListener {

    private WeShopFinishView view;

    public FinishConfirmListener(WeShopFinishView view) {
        this.view = view;
    }

    @Override
    public final void onConfirm() {
        WeShopFinishView.getActivity(this.view).setResult(1);
    }
}
