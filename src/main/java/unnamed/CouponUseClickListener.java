/*
 * Uses the bound coupon through MyCouponActivity.useCoupon, with the adapter's activity as
 * context; it does the same as the type 2 use button.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * Use button on a type 1 or 3 detail row. It passes the bound option's id.
 */
final class CouponUseClickListener implements View.OnClickListener {
	private CartOption item;
	private CouponListAdapter adapter;

	CouponUseClickListener(CouponListAdapter adapter, CartOption option) {
		this.adapter = adapter;
		this.item = option;
	}
	public final void onClick(View v) {
		MyCouponActivity.useCoupon(adapter.activity, item.id);
	}
}
