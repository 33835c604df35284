/*
 * On a modify tap, opens BaseActivity to edit the current receiver. It passes IsModify as true,
 * the ReceiverInfo and an ActionItem with id 213, and waits for a result under request code 60234.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopReceiverAddressDetailView;

public final class AddressModifyClickListener implements View.OnClickListener {
    private WeShopReceiverAddressDetailView view;

    public AddressModifyClickListener(WeShopReceiverAddressDetailView view) {
        this.view = view;
    }

    public final void onClick(View v) {
        WeShopReceiverAddressDetailView.getDialog(this.view).show();
        Intent intent = new Intent(WeShopReceiverAddressDetailView.getActivity(this.view), BaseActivity.class);
        intent.putExtra("IsModify", true);
        intent.putExtra("ReceiverInfo", WeShopReceiverAddressDetailView.getReceiverInfo(this.view));
        ActionItem action = new ActionItem();
        action.actionId = 213;
        intent.putExtra("ActionItem", action);
        WeShopReceiverAddressDetailView.getActivity(this.view).startActivityForResult(intent, 60234);
        // startActivityForResult does not block, so the dialog shown at the top closes almost at
        // once.
        WeShopReceiverAddressDetailView.getDialog(this.view).dismiss();
    }
}
