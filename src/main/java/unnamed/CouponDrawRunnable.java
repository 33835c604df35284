/*
 * Background task that asks the server to draw the coupon whose code was entered, then posts the
 * outcome to the activity's handler. It posts DrawSuccessRunnable when the response status reports
 * success and DrawFailRunnable otherwise. A thrown exception is also reported through
 * DrawFailRunnable, so request errors reach the UI the same way as a rejected code.
 */
package unnamed;

import android.content.Context;

import cn.ralrotra.client3128840.MyCouponActivity;
import cn.ralrotra.client3128840.R;

import java.net.URLEncoder;

import org.json.JSONObject;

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
			// The URL is the base URL, the draw path, the encoded code as "key", then the common
			// parameters, in that order.
			optionString+="/weshop/coupon/WsDrawCoupon.json";
			// The code is URL-encoded as the key parameter.
			optionString+="?key="+URLEncoder.encode(coupon);
			optionString+=AppConfig.getCommonParams(context);

			// The reply is parsed once here, and that same parsed object is handed to whichever
			// runnable is posted.
			DrawCouponResponse result = new DrawCouponResponse(HttpClient.request(context, optionString,0, true, false));
			if (result.status.success) {
				MyCouponActivity.getHandler(activity).post(new DrawSuccessRunnable(this,result));
			} else {
				MyCouponActivity.getHandler(activity).post(new DrawFailRunnable(this,result));
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A failed request is posted as a failure too, with the network error as its message.
			DrawCouponResponse failed = new DrawCouponResponse(new JSONObject());
			failed.status.message = activity.getString(R.string.network_error);
			MyCouponActivity.getHandler(activity).post(new DrawFailRunnable(this, failed));
		}
	}
}
