/*
 * Applies the address returned by the receiver pages. For request code 60234 with result 10002 or
 * 10003, it shows the receiver name, phone and address, hides the no-receiver view and stores the
 * receiver id. When the area id differs from the stored one, it saves the new area and reprices on
 * a worker thread through ReceiverInfoUpdateRunnable.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class ReceiverInfoResultListener implements ActivityResultListener {
	final WeShopOrderSubmitView orderView;
	
	public ReceiverInfoResultListener(WeShopOrderSubmitView view) {
		this.orderView = view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		if(requestCode == 60234 && (resultCode == 10002 || resultCode == 10003)){
            ReceiverInfo myInfo = (ReceiverInfo) resultIntent
                    .getSerializableExtra("ReceiverInfo");
            // A null ReceiverInfo extra leaves the view unchanged.
            if (myInfo != null){
                WeShopOrderSubmitView.getReceiverView(orderView).setVisibility(View.VISIBLE);
                WeShopOrderSubmitView.getReceiverNameText(orderView).setVisibility(View.VISIBLE);
                WeShopOrderSubmitView.getReceiverPhoneText(orderView).setVisibility(View.VISIBLE);
                WeShopOrderSubmitView.getReceiverAddressText(orderView).setVisibility(View.VISIBLE);
                WeShopOrderSubmitView.getNoReceiverView(orderView).setVisibility(View.GONE);
                WeShopOrderSubmitView.getReceiverNameText(orderView).setText(myInfo.name);
                WeShopOrderSubmitView.getReceiverPhoneText(orderView).setText(myInfo.phone);
                WeShopOrderSubmitView.getReceiverAddressText(orderView).setText(myInfo.address);
                WeShopOrderSubmitView.setReceiverId(orderView,myInfo.id);
                
                // A new receiver in the same area triggers no repricing, so the current price,
                // shipping fee and total stay as they are.
                if(WeShopOrderSubmitView.getAreaId(orderView)!=myInfo.areaId){
                	WeShopOrderSubmitView.setAreaId(orderView,myInfo.areaId);
                    new Thread(new ReceiverInfoUpdateRunnable(this)).start();
                }
            }
        }
	}
}
