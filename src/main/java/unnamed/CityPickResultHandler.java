/*
 * Receives the city picker's result for the add-address screen and copies the chosen region into
 * both the labels and the ReceiverInfo codes. Only request code 60234 with result code 10000 is
 * handled. The preCity list is stored on the view first and then read back through getCityList.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;

public final class CityPickResultHandler implements ActivityResultListener {
    private WeShopReceiverAddressAddView view;

    public CityPickResultHandler(WeShopReceiverAddressAddView view) {
        this.view = view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 60234 && resultCode == 10000) {
            WeShopReceiverAddressAddView.setCityList(this.view, data.getParcelableArrayListExtra("preCity"));
            // The list is ordered province, city, district. A two-entry list sets province and
            // city and clears any earlier district text and code.
            if (WeShopReceiverAddressAddView.getCityList(this.view) != null && WeShopReceiverAddressAddView.getCityList(this.view).size() > 0) {
                WeShopReceiverAddressAddView.getProvinceText(this.view).setText(((CityItem) WeShopReceiverAddressAddView.getCityList(this.view).get(0)).name);
                WeShopReceiverAddressAddView.getReceiverInfo(this.view).province = ((CityItem) WeShopReceiverAddressAddView.getCityList(this.view).get(0)).code;
                if (WeShopReceiverAddressAddView.getCityList(this.view).size() > 1) {
                    WeShopReceiverAddressAddView.getCityText(this.view).setText(((CityItem) WeShopReceiverAddressAddView.getCityList(this.view).get(1)).name);
                    WeShopReceiverAddressAddView.getReceiverInfo(this.view).city = ((CityItem) WeShopReceiverAddressAddView.getCityList(this.view).get(1)).code;
                    if (WeShopReceiverAddressAddView.getCityList(this.view).size() > 2) {
                        WeShopReceiverAddressAddView.getDistrictText(this.view).setText(((CityItem) WeShopReceiverAddressAddView.getCityList(this.view).get(2)).name);
                        // These codes are what AddressSaveClickListener tests for zero before
                        // saving.
                        WeShopReceiverAddressAddView.getReceiverInfo(this.view).district = ((CityItem) WeShopReceiverAddressAddView.getCityList(this.view).get(2)).code;
                    } else {
                        WeShopReceiverAddressAddView.getDistrictText(this.view).setText("");
                        WeShopReceiverAddressAddView.getReceiverInfo(this.view).district = 0;
                    }
                }
            }
        }
    }
}
