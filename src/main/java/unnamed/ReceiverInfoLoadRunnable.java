/*
 * Runs on a worker thread: it fetches the saved receiver address, then starts the address page
 * with action id 210 for a result, passing the address as ReceiverInfo. On any failure it only
 * logs and dismisses the progress dialog, so no page opens.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

final class ReceiverInfoLoadRunnable implements Runnable {
	private ReceiverAddressClickListener parent;
	
	ReceiverInfoLoadRunnable(ReceiverAddressClickListener parentClass) {
		this.parent = parentClass;
	}
	public void run() {
        try{
        	ReceiverAddress data = ApiClient.getReceiverAddress(WeShopOrderSubmitView.getActivity(parent.orderView));
            Intent modifyIntent = new Intent(WeShopOrderSubmitView.getActivity(parent.orderView), BaseActivity.class);
            ActionItem pageAction = new ActionItem();
            pageAction.actionId = 210;
	        modifyIntent.putExtra("ReceiverInfo", data);
	        modifyIntent.putExtra("ActionItem", pageAction);
	        // This uses the same request code 60234 as the empty-address path in
	        // ReceiverAddressClickListener.
	        WeShopOrderSubmitView.getActivity(parent.orderView).startActivityForResult(modifyIntent,60234);
	        WeShopOrderSubmitView.getProgressDialog(parent.orderView).dismiss();
	    } catch(Exception e){
	    	e.printStackTrace();
	    	WeShopOrderSubmitView.getProgressDialog(parent.orderView).dismiss();
	    }
	}
}
