/*
 * Opens the phone dialer with the shop's number filled in when the number is non-empty. An empty
 * number makes the click do nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ralrotra.client3128840.view.WeShopAroundDetailView;

public final class PhoneDialListener implements View.OnClickListener {
    private WeShopAroundDetailView detailView;
    private AroundShopInfo info;

    public PhoneDialListener(WeShopAroundDetailView w, AroundShopInfo a) {
        this.detailView = w;
        this.info = a;
    }

    @Override
    public final void onClick(View clicked) {
        if (!this.info.phone.equals("")) {
            // ACTION_DIAL only fills in the dialer and does not place the call. A phone of "12345"
            // becomes the URI "tel:12345".
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.info.phone));
            intent.setFlags(268435456);
            WeShopAroundDetailView.getActivity(this.detailView).startActivity(intent);
        }
    }
}
