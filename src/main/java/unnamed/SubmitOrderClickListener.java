/*
 * Submit button handler. When the order info has a receiver, it shows the progress dialog and
 * submits on a worker thread; without one, it shows a fixed prompt message instead.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class SubmitOrderClickListener implements android.view.View.OnClickListener {
	final WeShopOrderSubmitView orderView;
	
	public SubmitOrderClickListener(WeShopOrderSubmitView view) {
		this.orderView = view;
	}

	public void onClick(View v) {
        if((WeShopOrderSubmitView.getOrderInfo(this.orderView)).receiver != null){
	        WeShopOrderSubmitView.getProgressDialog(this.orderView).show();
	        // The progress dialog shown here is dismissed by SubmitOrderRunnable on both its
	        // success and failure paths.
	        new Thread(new SubmitOrderRunnable(this)).start();
        }
        else{
        	WeShopOrderSubmitView.showMessage(this.orderView, WeShopOrderSubmitView.getActivity(this.orderView), "请填写收货地址！");
        }
        
	}
}
