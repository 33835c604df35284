/*
 * Handles a confirm tap on the address detail screen: it shows the screen's dialog, then runs
 * AddressConfirmRunnable on a new thread, which dismisses that dialog when it finishes.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressDetailView;

public final class AddressConfirmClickListener implements View.OnClickListener {
    final WeShopReceiverAddressDetailView view;

    public AddressConfirmClickListener(WeShopReceiverAddressDetailView view) {
        this.view = view;
    }

    public final void onClick(View v) {
        WeShopReceiverAddressDetailView.getDialog(this.view).show();
        new Thread(new AddressConfirmRunnable(this)).start();
    }
}
