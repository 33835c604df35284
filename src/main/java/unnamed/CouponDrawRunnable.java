package unnamed;

import android.content.Context;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 提取优惠券function
 */
public final class CouponDrawRunnable implements Runnable {

	final MyCouponActivity activity;

	private String couponCode;

	public CouponDrawRunnable(MyCouponActivity myCouponActivity, String str) {
		activity = myCouponActivity;
		couponCode = str;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			Context context = MyCouponActivity.getActivityContext(activity);
			String coupon = couponCode;
			String optionString= AppConfig.getBaseUrl(context,"");
			optionString+="/weshop/coupon/WsDrawCoupon.json";
			// The code is appended as the key parameter exactly as entered.
			optionString+="?key="+coupon;
			optionString+=AppConfig.getCommonParams(context);

			DrawCouponResponse result = new DrawCouponResponse(HttpClient.request(context, optionString,0, true, false));
			// Both outcomes are posted to the handler, which dismisses the progress dialog.
			if (result.status.success) {
				MyCouponActivity.getHandler(activity).post(new DrawSuccessRunnable(this,result));
			} else {
				MyCouponActivity.getHandler(activity).post(new DrawFailRunnable(this,result));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
