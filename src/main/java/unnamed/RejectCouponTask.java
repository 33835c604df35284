/*
 * Rejects a coupon on the server for one log id. If the StatusInfo in the JSON reply reports
 * success, it sends message code 1 to the coupon activity's handler, the code CouponHandler
 * answers by reloading the list. Any exception is only printed, and no message is sent.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 拒绝优惠卷
 *
 */
public final class RejectCouponTask implements Runnable {
	
	private int logId;
	private MyCouponActivity activity;

	public RejectCouponTask(MyCouponActivity activity, int logId) {
		this.activity = activity;
		this.logId = logId;
	}

	@Override
	public final void run() {
		try {
			Context context = MyCouponActivity.getActivityContext(activity);
			final String url = AppConfig.getBaseUrl(context, "")
					+ "/weshop/coupon/WsRejectCoupon.json?logId="
					+ logId
					+ AppConfig.getCommonParams(context);
			LoadResult result = new LoadResult(HttpClient.request(context,
					url, 0, true, false).getJSONObject("StatusInfo"));

			if (result.success) {
				Message msg = new Message();
				msg.what = 1;
				MyCouponActivity.getHandler(activity).sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
