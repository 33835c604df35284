/*
 * Takes each value from the quantity picker, stores it as the selected count, and flags a change
 * when the value differs from the previous selection.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

final class QuantityChangeListener implements OnRangeChangeListener {
	private QuantityDialogClickListener parent;
	
	QuantityChangeListener(QuantityDialogClickListener parentClass) {
		this.parent = parentClass;
	}

	@Override
	public void onRangeChanged(int value) {
		// The flag is only ever set here; it is cleared once a price answer for a changed count
		// has been applied.
		if(value != WeShopOrderSubmitView.getSelectedCount(parent.orderView)) {
			WeShopOrderSubmitView.setCountChanged(parent.orderView, true);
		}
        WeShopOrderSubmitView.setSelectedCount(parent.orderView, value);
        // A value above stock is still stored and only triggers a short toast; for example, with
        // stock 5, a value of 6 stays selected.
        if(value > WeShopOrderSubmitView.getItemInfo(parent.orderView).stock) {
            Toast.makeText(WeShopOrderSubmitView.getActivity(parent.orderView), WeShopOrderSubmitView.getActivity(parent.orderView).getString(R.string.weshop_nogoods_error), Toast.LENGTH_SHORT).show();
        }
	}
}
