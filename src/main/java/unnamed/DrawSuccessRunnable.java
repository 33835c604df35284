/*
 * Runs on the activity's handler after a successful coupon draw. It closes the progress dialog
 * first, then passes the drawn coupon from the response to MyCouponActivity.showDrawnCoupon.
 */
package unnamed;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 优惠券提取成功
 */
final class DrawSuccessRunnable implements Runnable {

	private CouponDrawRunnable holder;

	private DrawCouponResponse response;

	DrawSuccessRunnable(CouponDrawRunnable couponDrawRunnable, DrawCouponResponse drawCouponResponse) {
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
		MyCouponActivity.showDrawnCoupon(holder.activity, response.coupon);
	}
}
