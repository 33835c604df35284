/*
 * Runs on a worker thread to fetch the city list with ApiClient.loadCityList and open the city
 * picker in BaseActivity. A failed status posts the server message as CityListPostRunnable. A list
 * with no cities, or an exception, posts CityListErrorRunnable.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;

final class CityListLoadRunnable implements Runnable {
    final AddressAddClickListener listener;

    CityListLoadRunnable(AddressAddClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        try {
            CityListResponse cityListResponse = ApiClient.loadCityList(WeShopReceiverAddressAddView.getActivity(this.listener.view), 1);
            if (!cityListResponse.status.success) {
                WeShopReceiverAddressAddView.getHandler(this.listener.view).post(new CityListPostRunnable(this, cityListResponse));
            } else if (cityListResponse.hasCities) {
                Intent intent = new Intent(WeShopReceiverAddressAddView.getActivity(this.listener.view), BaseActivity.class);
                Bundle bundle = new Bundle();
                // The whole response is passed as a Serializable under cityListInfo, and the
                // picker starts at level 0. Request code 60234 is the one CityPickResultHandler
                // checks for.
                bundle.putSerializable("cityListInfo", cityListResponse);
                bundle.putInt("level", 0);
                intent.putExtras(bundle);
                ActionItem action = new ActionItem();
                action.actionId = 200005;
                intent.putExtra("ActionItem", action);
                WeShopReceiverAddressAddView.getActivity(this.listener.view).startActivityForResult(intent, 60234);
            } else {
                WeShopReceiverAddressAddView.getHandler(this.listener.view).post(new CityListErrorRunnable(this));
            }
            // Dismissed on every path that does not throw; the catch block dismisses it
            // separately.
            this.listener.view.loadingDialog.dismiss();
        } catch (Exception e) {
            this.listener.view.loadingDialog.dismiss();
            e.printStackTrace();
            WeShopReceiverAddressAddView.getHandler(this.listener.view).post(new CityListErrorRunnable(this));
        }
    }
}
