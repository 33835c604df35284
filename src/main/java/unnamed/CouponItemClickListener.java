/*
 * Opens the action attached to a tapped coupon row by handing it to DialogUtil.handleAction, and
 * does nothing for rows whose coupon has no action.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 优惠券列表项点击function
 */
public final class CouponItemClickListener implements AdapterView.OnItemClickListener {

	private MyCouponActivity activity;

	public CouponItemClickListener(MyCouponActivity myCouponActivity) {
		activity = myCouponActivity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView parent, View convertView, int position, long id) {
		// The row position is reduced by one before indexing the paged coupon list, so position 1
		// reads element 0 and position 3 reads element 2.
		if (((CartOption) MyCouponActivity.getPagedCoupons(activity).get(position - 1)).action != null) {
			DialogUtil.handleAction(MyCouponActivity.getActivityContext(activity),
					((CartOption) MyCouponActivity.getPagedCoupons(activity).get(position - 1)).action, null);
		}
	}
}
