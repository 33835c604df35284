/*
 * Gives the address-adding screen a dialog button listener; pressing the button runs no code of
 * its own.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;

public final class AddressMessageOkListener implements DialogInterface.OnClickListener {
    public AddressMessageOkListener(WeShopReceiverAddressAddView view) {
    }

    /**
     * Takes no action on the button press. The constructor argument is not stored.
     */
    public final void onClick(DialogInterface dialog, int which) {
    }
}
