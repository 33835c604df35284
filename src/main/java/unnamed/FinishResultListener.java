/*
 * When a result callback reports status 4, sets result code 1 on the finish view's activity; every
 * other status leaves the result untouched.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopFinishView;

public final class FinishResultListener implements ResultListener {

    private WeShopFinishView view;

    public FinishResultListener(WeShopFinishView view) {
        this.view = view;
    }

    @Override
    public final void onResult(int statusCode) {
        if (statusCode == 4) {
            WeShopFinishView.getActivity(this.view).setResult(1);
        }
    }
}
