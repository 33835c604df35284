/*
 * Reloads an order list from its first page whenever a returning activity reports result code
 * 60235, whatever the request code was.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;

public final class OrderRefreshResultListener implements ActivityResultListener {
	final private WeShopMyOrderView orderView;
	
	public OrderRefreshResultListener(WeShopMyOrderView view) {
		this.orderView = view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		if(resultCode == 60235){
            WeShopMyOrderView.getOrderList(orderView).clear();
		    WeShopMyOrderView.setPage(orderView, 1);
            // Each matching result starts the view's load task on a new thread.
            new Thread(WeShopMyOrderView.getLoadTask(orderView)).start();
		}
	}

}
