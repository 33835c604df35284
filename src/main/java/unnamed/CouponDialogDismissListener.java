/*
 * Closes the given coupon dialog when its view is clicked, then reloads the owning activity's
 * coupon list through MyCouponActivity.loadCoupons.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 优惠卷列表中，点击优惠卷后，关闭对话框的事件
 *
 */
public final class CouponDialogDismissListener implements View.OnClickListener {
	
	private Dialog dialog;
	private MyCouponActivity activity;
	
	public CouponDialogDismissListener(MyCouponActivity activity, 
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		MyCouponActivity.loadCoupons(activity);
	}
}
