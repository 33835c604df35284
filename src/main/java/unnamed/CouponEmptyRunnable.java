/*
 * Posted by CouponPageLoadRunnable when the merged coupon list ends up null or empty. On the
 * handler's thread it hides the list view and shows the empty-state view.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 优惠券列表为空
 */
final class CouponEmptyRunnable implements Runnable {

	private CouponPageLoadRunnable holder;

	CouponEmptyRunnable(CouponPageLoadRunnable couponPageLoadRunnable) {
		this.holder = couponPageLoadRunnable;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		MyCouponActivity.getListView(holder.activity).setVisibility(View.GONE);
		MyCouponActivity.getEmptyView(holder.activity).setVisibility(View.VISIBLE);
	}
}
