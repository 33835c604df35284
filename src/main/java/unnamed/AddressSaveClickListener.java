/*
 * Validates the add-address form on save and, once every check passes, starts AddressSaveRunnable
 * on a new thread behind the loading dialog. Checks run in a fixed order: region codes, street,
 * receiver name, mobile, then post code. The first failure shows its toast and stops. Each field
 * is copied into the shared ReceiverInfo as soon as its own check passes.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;

public final class AddressSaveClickListener implements View.OnClickListener {
    final WeShopReceiverAddressAddView view;

    public AddressSaveClickListener(WeShopReceiverAddressAddView view) {
        this.view = view;
    }

    public final void onClick(View v) {
        // A zero code in any of province, city or district counts as not chosen. These codes are
        // written into the same ReceiverInfo by CityPickResultHandler.
        if (WeShopReceiverAddressAddView.getReceiverInfo(this.view).province == 0 || WeShopReceiverAddressAddView.getReceiverInfo(this.view).city == 0 || WeShopReceiverAddressAddView.getReceiverInfo(this.view).district == 0) {
            Toast.makeText(WeShopReceiverAddressAddView.getActivity(this.view), (int) R.string.empty_address_error, 0).show();
        } else if (WeShopReceiverAddressAddView.getAddressInput(this.view).getText().length() == 0) {
            Toast.makeText(WeShopReceiverAddressAddView.getActivity(this.view), (int) R.string.empty_street_error, 0).show();
        } else {
            WeShopReceiverAddressAddView.getReceiverInfo(this.view).address = WeShopReceiverAddressAddView.getAddressInput(this.view).getText().toString();
            if (WeShopReceiverAddressAddView.getNameInput(this.view).getText().length() == 0) {
                // The street is already stored by now, so a later failure leaves the earlier
                // fields written. For example, an empty mobile keeps the new address and name in
                // ReceiverInfo.
                Toast.makeText(WeShopReceiverAddressAddView.getActivity(this.view), (int) R.string.empty_receiver_name, 0).show();
            } else {
                WeShopReceiverAddressAddView.getReceiverInfo(this.view).name = WeShopReceiverAddressAddView.getNameInput(this.view).getText().toString();
                if (WeShopReceiverAddressAddView.getMobileInput(this.view).getText().length() == 0) {
                    Toast.makeText(WeShopReceiverAddressAddView.getActivity(this.view), (int) R.string.empty_mobile_error, 0).show();
                } else {
                    WeShopReceiverAddressAddView.getReceiverInfo(this.view).mobile = WeShopReceiverAddressAddView.getMobileInput(this.view).getText().toString();
                    if (WeShopReceiverAddressAddView.getPostCodeInput(this.view).getText().length() == 0) {
                        Toast.makeText(WeShopReceiverAddressAddView.getActivity(this.view), (int) R.string.empty_postcode_error, 0).show();
                        return;
                    }
                    WeShopReceiverAddressAddView.getReceiverInfo(this.view).postCode = WeShopReceiverAddressAddView.getPostCodeInput(this.view).getText().toString();
                    // Joins the three region labels and the street with single spaces. Labels "A",
                    // "B" and "C" with street "5 Road" give "A B C 5 Road".
                    WeShopReceiverAddressAddView.getReceiverInfo(this.view).fullAddress = WeShopReceiverAddressAddView.getProvinceText(this.view).getText() + " " + WeShopReceiverAddressAddView.getCityText(this.view).getText() + " " + WeShopReceiverAddressAddView.getDistrictText(this.view).getText() + " " + WeShopReceiverAddressAddView.getReceiverInfo(this.view).address;
                    // The default checkbox is read only after every text check has passed.
                    WeShopReceiverAddressAddView.getReceiverInfo(this.view).isDefault = WeShopReceiverAddressAddView.isDefaultChecked(this.view);
                    // The dialog stays up until AddressSaveRunnable dismisses it.
                    this.view.loadingDialog.show();
                    new Thread(new AddressSaveRunnable(this)).start();
                }
            }
        }
    }
}
