/*
 * Posted through the add view's handler when an address update fails. It shows the LoadResult
 * message using the view's showMessage with the view's activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;

final class AddressSaveFailureRunnable implements Runnable {
    private LoadResult result;
    private AddressSaveRunnable parent;

    AddressSaveFailureRunnable(AddressSaveRunnable parent, LoadResult result) {
        this.parent = parent;
        this.result = result;
    }

    public final void run() {
        WeShopReceiverAddressAddView.showMessage(this.parent.listener.view, WeShopReceiverAddressAddView.getActivity(this.parent.listener.view), this.result.message);
    }
}
