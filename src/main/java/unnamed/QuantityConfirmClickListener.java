/*
 * Confirm button of the quantity dialog. It closes the dialog and, when the count changed and a
 * receiver is set, reprices on a worker thread.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

final class QuantityConfirmClickListener implements android.view.View.OnClickListener {
	final QuantityDialogClickListener parent;
	
	QuantityConfirmClickListener(QuantityDialogClickListener parentClass) {
		this.parent = parentClass;
	}

	public void onClick(View v) {
		WeShopOrderSubmitView.getCountDialog(parent.orderView).dismiss();
		// Together the two receiver checks require an id greater than 0; with no receiver set, the
		// new count stays selected but is not priced here.
		if(WeShopOrderSubmitView.isCountChanged(parent.orderView) && WeShopOrderSubmitView.getReceiverId(parent.orderView) != 0 && WeShopOrderSubmitView.getReceiverId(parent.orderView) > 0) {
			new Thread(new QuantityUpdateRunnable(this)).start();
		}
	}
}
