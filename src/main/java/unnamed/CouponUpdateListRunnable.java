/*
 * Posted by CouponPageLoadRunnable once the paged list holds coupons. On the handler's thread it
 * calls MyCouponActivity.refreshList for that loader's activity.
 */
package unnamed;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 更新优惠券列表项
 */
final class CouponUpdateListRunnable implements Runnable {

	private CouponPageLoadRunnable holder;

	CouponUpdateListRunnable(CouponPageLoadRunnable couponPageLoadRunnable) {
		this.holder = couponPageLoadRunnable;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		MyCouponActivity.refreshList(holder.activity);
	}
}
