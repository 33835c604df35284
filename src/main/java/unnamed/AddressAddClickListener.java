/*
 * Handles a tap on the address-add screen by showing its loading dialog, then loading the city
 * list on a new thread through CityListLoadRunnable.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;

public final class AddressAddClickListener implements View.OnClickListener {
    final WeShopReceiverAddressAddView view;

    public AddressAddClickListener(WeShopReceiverAddressAddView view) {
        this.view = view;
    }

    public final void onClick(View v) {
        this.view.loadingDialog.show();
        new Thread(new CityListLoadRunnable(this)).start();
    }
}
