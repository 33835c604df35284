/*
 * Accepts a coupon on the server for one log id, off the UI thread, and asks the coupon screen to
 * refresh when the server reports success. run builds the request URL and reads the StatusInfo
 * object from the JSON reply into a LoadResult. On success it sends message code 1 to the
 * activity's handler, the code CouponHandler answers by reloading coupons. Any exception is only
 * printed, and no message is sent.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * 接受优惠卷，设置好参数的Runnable供线程调用
 *
 */
public final class AcceptCouponTask implements Runnable {

    private int logId;
    private MyCouponActivity activity;

    public AcceptCouponTask(MyCouponActivity activity, int logId) {
        this.activity = activity;
        this.logId = logId;
    }

    @Override
    public final void run() {
        try {
            Context context = MyCouponActivity.getActivityContext(activity);
            final String url = AppConfig.getBaseUrl(context,
                    "")
                    + "/weshop/coupon/WsAcceptCoupon.json?logId="
                    + logId + AppConfig.getCommonParams(context);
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
