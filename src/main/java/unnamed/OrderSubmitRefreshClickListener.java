/*
 * Click handler that forwards every click to WeShopOrderSubmitView.handleRefreshClick for the view
 * it was built with and ignores the clicked view.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class OrderSubmitRefreshClickListener implements android.view.View.OnClickListener {
	final private WeShopOrderSubmitView orderView;
	
	public OrderSubmitRefreshClickListener(WeShopOrderSubmitView view) {
		this.orderView = view;
	}

	public void onClick(View v) {
		WeShopOrderSubmitView.handleRefreshClick(this.orderView);
	}
}
