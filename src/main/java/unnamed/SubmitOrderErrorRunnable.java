/*
 * Posted to the view's handler when the server rejects a submitted order, so the status message is
 * shown on the UI thread even though the submit runs on a worker thread.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

final class SubmitOrderErrorRunnable implements Runnable {
	private SubmitOrderRunnable parent;
	private OrderSubmitResult result;
	
	SubmitOrderErrorRunnable(
			SubmitOrderRunnable parentClass,
			OrderSubmitResult resultValue
	) {
		this.parent = parentClass;
		this.result = resultValue;
	}

	public void run() {
		WeShopOrderSubmitView.showMessage(parent.outer.orderView, WeShopOrderSubmitView.getActivity(parent.outer.orderView), result.status.message);
	}	
}
