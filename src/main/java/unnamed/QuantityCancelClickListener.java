/*
 * Cancel button of the quantity dialog. It only dismisses the shared dialog, so the selected count
 * and the changed flag keep whatever the picker set, and no repricing starts.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

final class QuantityCancelClickListener implements android.view.View.OnClickListener {
	private QuantityDialogClickListener parent;
	
	QuantityCancelClickListener(QuantityDialogClickListener parentClass) {
		this.parent = parentClass;
	}

	public void onClick(View v) {
		WeShopOrderSubmitView.getCountDialog(parent.orderView).dismiss();

	}
}
