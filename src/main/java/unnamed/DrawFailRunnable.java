/*
 * Runs on the activity's handler after a failed coupon draw. It dismisses the progress dialog and
 * toasts the response's status message. CouponDrawRunnable sets that message to the network-error
 * text when the request itself threw.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 优惠券提取失败
 */
final class DrawFailRunnable implements Runnable {

	private CouponDrawRunnable holder;

	private DrawCouponResponse response;

	DrawFailRunnable(CouponDrawRunnable couponDrawRunnable, DrawCouponResponse drawCouponResponse) {
		holder = couponDrawRunnable;
		response = drawCouponResponse;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		MyCouponActivity.getProgressDialog(holder.activity).dismiss();
		Toast.makeText(MyCouponActivity.getActivityContext(holder.activity), response.status.message,Toast.LENGTH_SHORT).show();
	}
}
