/*
 * Queued through the add view's handler when the city list is empty or failed to load. It in turn
 * posts CityListToastRunnable through the same handler.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;

final class CityListErrorRunnable implements Runnable {
    final CityListLoadRunnable parent;

    CityListErrorRunnable(CityListLoadRunnable parent) {
        this.parent = parent;
    }

    public final void run() {
        WeShopReceiverAddressAddView.getHandler(this.parent.listener.view).post(new CityListToastRunnable(this));
    }
}
