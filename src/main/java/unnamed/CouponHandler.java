/*
 * Reloads the coupon list when it receives message code 1, which AcceptCouponTask and
 * RejectCouponTask send after a successful server call. Any other code goes only to the base
 * Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 优惠卷动作的Handler，用来在AcceptCouponTask完成后刷新优惠卷列表
 *
 */
public final class CouponHandler extends Handler {
	
	private MyCouponActivity activity;
	
	public CouponHandler(MyCouponActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			MyCouponActivity.loadCoupons(activity);
		}
		super.handleMessage(msg);
	}
}
