package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

final class QuantityUpdateRunnable implements Runnable {
	final QuantityConfirmClickListener parent;
	
	QuantityUpdateRunnable(QuantityConfirmClickListener parentClass) {
		this.parent = parentClass;
	}

	public void run() {
		try {
			// Prices the selected count for the current receiver on a worker thread. On a failure
			// the count is not committed, and the network error is shown.
			PriceResult result = ApiClient.loadPrice(WeShopOrderSubmitView.getActivity(parent.parent.orderView) ,WeShopOrderSubmitView.getItemInfo(parent.parent.orderView).itemParam,WeShopOrderSubmitView.getSelectedCount(parent.parent.orderView),WeShopOrderSubmitView.getReceiverId(parent.parent.orderView), WeShopOrderSubmitView.getItemInfo(parent.parent.orderView).skuId);
			WeShopOrderSubmitView.getHandler(parent.parent.orderView).post(new QuantityUpdateResultRunnable(this, result));
		} catch (Exception e) {
			e.printStackTrace();
			WeShopOrderSubmitView.getHandler(parent.parent.orderView).post(() -> WeShopOrderSubmitView.showMessage(parent.parent.orderView, WeShopOrderSubmitView.getActivity(parent.parent.orderView), WeShopOrderSubmitView.getActivity(parent.parent.orderView).getString(R.string.network_error)));
		}

	}
}
