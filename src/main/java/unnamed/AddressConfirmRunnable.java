/*
 * Runs on a worker thread to make the shown receiver address the default, sending it through
 * ApiClient.updateAddress. On success the activity gets result code 10003 with an empty Intent and
 * finishes. On failure the LoadResult is posted through the view's handler as
 * AddressConfirmFailureRunnable.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressDetailView;

final class AddressConfirmRunnable implements Runnable {
    final AddressConfirmClickListener listener;

    AddressConfirmRunnable(AddressConfirmClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // The default flag is set before the request, and set back when the update fails or
        // throws.
        boolean wasDefault = WeShopReceiverAddressDetailView.getReceiverInfo(this.listener.view).isDefault;
        WeShopReceiverAddressDetailView.getReceiverInfo(this.listener.view).isDefault = true;
        try {
            LoadResult updateAddress = ApiClient.updateAddress(WeShopReceiverAddressDetailView.getActivity(this.listener.view), WeShopReceiverAddressDetailView.getReceiverInfo(this.listener.view));
            if (!updateAddress.success) {
                WeShopReceiverAddressDetailView.getReceiverInfo(this.listener.view).isDefault = wasDefault;
                WeShopReceiverAddressDetailView.getHandler(this.listener.view).post(new AddressConfirmFailureRunnable(this, updateAddress));
            } else {
                WeShopReceiverAddressDetailView.getActivity(this.listener.view).setResult(10003, new Intent());
                WeShopReceiverAddressDetailView.getActivity(this.listener.view).finish();
            }
            // Reached on both the success and failure branches, so the dialog shown by the click
            // listener is closed either way.
            WeShopReceiverAddressDetailView.getDialog(this.listener.view).dismiss();
        } catch (Exception e) {
            WeShopReceiverAddressDetailView.getReceiverInfo(this.listener.view).isDefault = wasDefault;
            WeShopReceiverAddressDetailView.getDialog(this.listener.view).dismiss();
            // An exception shows the user no message. The trace is only printed after the flag and
            // the dialog have been restored.
            e.printStackTrace();
        }
    }
}
