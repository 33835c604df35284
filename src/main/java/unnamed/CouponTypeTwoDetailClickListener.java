/*
 * Opens MyCouponActivity's coupon detail for the row's coupon; it behaves exactly as the type 1
 * and 3 detail button, and only the row type that binds it differs.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * Detail button on a type 2 detail row. It passes the bound option's id to showCouponDetail.
 */
final class CouponTypeTwoDetailClickListener implements View.OnClickListener {
	private CartOption item;
	private CouponListAdapter adapter;

	CouponTypeTwoDetailClickListener(CouponListAdapter adapter, CartOption option) {
		this.adapter = adapter;
		this.item = option;
	}
	public final void onClick(View v) {
		MyCouponActivity.showCouponDetail(adapter.activity, item.id);
	}
}
