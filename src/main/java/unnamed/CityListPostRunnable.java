/*
 * Posted through the add view's handler when the city list request returns a failed status. It
 * shows that status message with showMessage on the view's activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;

final class CityListPostRunnable implements Runnable {
    private CityListResponse cityList;
    private CityListLoadRunnable parent;

    CityListPostRunnable(CityListLoadRunnable parent, CityListResponse cityList) {
        this.parent = parent;
        this.cityList = cityList;
    }

    public final void run() {
        WeShopReceiverAddressAddView.showMessage(this.parent.listener.view, WeShopReceiverAddressAddView.getActivity(this.parent.listener.view), this.cityList.status.message);
    }
}
