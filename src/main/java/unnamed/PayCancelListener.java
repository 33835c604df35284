/*
 * On click, asks the user to confirm cancelling the payment; confirm hands off to
 * PayCancelConfirmListener, while cancel has a null listener, so the dialog just closes.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.WeShopPayActivity;

public final class PayCancelListener implements View.OnClickListener {
	final WeShopPayActivity activity;

	public PayCancelListener(WeShopPayActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		new AlertDialog.Builder(activity)
			.setIcon(R.drawable.alert_icon)
			.setTitle(R.string.warning)
			.setMessage(R.string.pay_cancel_warning)
			.setPositiveButton(R.string.confirm, new PayCancelConfirmListener(this))
			.setNegativeButton(R.string.cancel, null)
			.show();
	}
}
