/*
 * Posted by CouponLoadRunnable after coupons were loaded. It shows the list, hides the empty view
 * and sets a new CouponListAdapter over the activity's loaded coupons, so each successful load
 * builds a fresh adapter rather than updating the old one.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 显示优惠券列表项
 */
final class CouponShowListRunnable implements Runnable {

	private CouponLoadRunnable holder;

	CouponShowListRunnable(CouponLoadRunnable couponLoadRunnable) {
		this.holder = couponLoadRunnable;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		MyCouponActivity.getListView(holder.activity).setVisibility(View.VISIBLE);
		MyCouponActivity.getEmptyView(holder.activity).setVisibility(View.GONE);
		MyCouponActivity.getListView(holder.activity).setAdapter(new CouponListAdapter(holder.activity,MyCouponActivity.getActivityContext(holder.activity), MyCouponActivity.getLoadedCoupons(holder.activity)));
	}
}
