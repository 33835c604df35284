/*
 * Click handler that forwards every click to WeShopOrderSubmitView.handleActionClick for the view
 * it was built with and ignores the clicked view.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class OrderSubmitActionClickListener implements android.view.View.OnClickListener {
	final private WeShopOrderSubmitView orderView;
	
	public OrderSubmitActionClickListener(WeShopOrderSubmitView view) {
		this.orderView = view;
	}

	public void onClick(View v) {
		WeShopOrderSubmitView.handleActionClick(this.orderView);
	}
}
