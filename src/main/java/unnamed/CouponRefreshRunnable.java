/*
 * Runnable that restarts coupon loading by calling MyCouponActivity.loadCoupons for the activity
 * it was given; it keeps no other state.
 */
package unnamed;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 重新载入优惠券列表function
 */
public final class CouponRefreshRunnable implements Runnable {

	private MyCouponActivity activity;

	public CouponRefreshRunnable(MyCouponActivity myCouponActivity) {
		activity = myCouponActivity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		MyCouponActivity.loadCoupons(activity);
	}
}
