/*
 * Posted by CouponLoadRunnable when the loaded list is null or empty. It hides the list view and
 * shows the empty view, reaching the activity through the loader it was given.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 显示空优惠券列表
 */
final class CouponShowEmptyRunnable implements Runnable {

	private CouponLoadRunnable holder;

	CouponShowEmptyRunnable(CouponLoadRunnable couponLoadRunnable) {
		this.holder = couponLoadRunnable;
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
