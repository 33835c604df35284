/*
 * Reprices on a worker thread after the receiver's area changes. It loads a price for the item,
 * the committed buyCount, the new receiver and the sku, then posts the answer to the view's
 * handler as a SubmitPriceUpdater. Failures are only logged, so the earlier figures stay.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

final class ReceiverInfoUpdateRunnable implements Runnable {
	final ReceiverInfoResultListener parent;
	
	ReceiverInfoUpdateRunnable(ReceiverInfoResultListener parentClass) {
		this.parent = parentClass;
	}
	public void run() {
		try {
			PriceResult result = ApiClient.loadPrice(WeShopOrderSubmitView.getActivity(parent.orderView) ,WeShopOrderSubmitView.getItemInfo(parent.orderView).itemParam,WeShopOrderSubmitView.getBuyCount(parent.orderView),WeShopOrderSubmitView.getReceiverId(parent.orderView), WeShopOrderSubmitView.getItemInfo(parent.orderView).skuId);
			WeShopOrderSubmitView.getHandler(parent.orderView).post(new SubmitPriceUpdater(this, result));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
