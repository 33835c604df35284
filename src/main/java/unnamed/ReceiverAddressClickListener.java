/*
 * Click handler for the receiver row. With no receiver on the order it opens an empty address form
 * for a result; otherwise it loads the stored address on a worker thread, which then opens the
 * edit form. Both paths show the progress dialog first and dismiss it once the form is started or
 * the load fails.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class ReceiverAddressClickListener implements android.view.View.OnClickListener {
	final WeShopOrderSubmitView orderView;
	
	public ReceiverAddressClickListener(WeShopOrderSubmitView view) {
		this.orderView = view;
	}

	public void onClick(View v) {
        WeShopOrderSubmitView.getProgressDialog(this.orderView).show();
		                
        if(!WeShopOrderSubmitView.getOrderInfo(this.orderView).hasReceiver){
           Intent activityIntent = new Intent(WeShopOrderSubmitView.getActivity(this.orderView), BaseActivity.class);
           // The new-address form gets IsModify false, IsFirst true and action id 211.
           activityIntent.putExtra("IsModify", false);
           activityIntent.putExtra("IsFirst", true);
           ActionItem actionItem = new ActionItem();
           actionItem.actionId = 211;
           activityIntent.putExtra("ActionItem", actionItem);
           // Request code 60234 is the one ReceiverInfoResultListener accepts.
           WeShopOrderSubmitView.getActivity(this.orderView).startActivityForResult(activityIntent,60234);
           WeShopOrderSubmitView.getProgressDialog(this.orderView).dismiss();
        } else {
            new Thread(new ReceiverInfoLoadRunnable(this)).start();
        }
        
	}
}
