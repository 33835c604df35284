/*
 * Click handler for the coupon-code dialog. A non-empty code is handed to
 * MyCouponActivity.drawCoupon, and the dialog is dismissed on every click, whether or not a code
 * was sent.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 提取优惠券
 */
public final class CouponDrawListener implements View.OnClickListener {

	private MyCouponActivity activity;

	private EditText input;

	private Dialog dialog;

	public CouponDrawListener(MyCouponActivity myCouponActivity, EditText editText, Dialog newDialog) {
		activity = myCouponActivity;
		input = editText;
		dialog = newDialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// An empty field skips the draw call but still reaches the dismiss below.
		if (input.getText().length() > 0 && !input.getText().equals("")) {
			MyCouponActivity.drawCoupon(activity, input.getText().toString());
		}
		dialog.dismiss();
	}
}
