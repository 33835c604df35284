/*
 * Posted through the add view's handler when the add-address request reports failure. It shows the
 * status message from AddressSaveResponse using the view's showMessage with the view's activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;

final class AddressSaveErrorRunnable implements Runnable {
    private AddressSaveResponse response;
    private AddressSaveRunnable parent;

    AddressSaveErrorRunnable(AddressSaveRunnable parent, AddressSaveResponse response) {
        this.parent = parent;
        this.response = response;
    }

    public final void run() {
        WeShopReceiverAddressAddView.showMessage(this.parent.listener.view, WeShopReceiverAddressAddView.getActivity(this.parent.listener.view), this.response.status.message);
    }
}
