package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;

final class CityListToastRunnable implements Runnable {
    private CityListErrorRunnable parent;

    CityListToastRunnable(CityListErrorRunnable parent) {
        this.parent = parent;
    }

    /**
     * Shows the fixed get_city_info_error string, used when the list held no cities or could not
     * be loaded.
     */
    public final void run() {
        WeShopReceiverAddressAddView.showMessage(this.parent.parent.listener.view, WeShopReceiverAddressAddView.getActivity(this.parent.parent.listener.view), this.parent.parent.listener.view.getResources().getString(R.string.get_city_info_error));
    }
}
