/*
 * Background load of the user's whole coupon list in one request. On a success status it stores
 * the coupons on the activity. It then posts CouponShowListRunnable if any were returned, or
 * CouponShowEmptyRunnable if the list is null or empty. A failure status posts nothing, and a
 * thrown exception posts a network-error toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import cn.ralrotra.client3128840.MyCouponActivity;
import cn.ralrotra.client3128840.R;

/**
 * 载入优惠券列表function
 */
public final class CouponLoadRunnable implements Runnable {

	final MyCouponActivity activity;

	public CouponLoadRunnable(MyCouponActivity myCouponActivity) {
		activity = myCouponActivity;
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
			String optionString= AppConfig.getBaseUrl(context,"");
			optionString+="/weshop/coupon/wsusercouponlist.json?ft=-2";
			optionString+=AppConfig.getCommonParams(context);

	        CouponListResponse response=new CouponListResponse(HttpClient.request(context, optionString, 0, true, false));
	        if(response.status.success){
	        	MyCouponActivity.setLoadedCoupons(activity, response.coupons);
	        	
	        	// The list is read back from the activity, so this check also covers a null
	        	// coupons field in the response.
	        	if(MyCouponActivity.getLoadedCoupons(activity)!=null&&MyCouponActivity.getLoadedCoupons(activity).size()>0){
	        		MyCouponActivity.getHandler(activity).post(new CouponShowListRunnable(this));
	        	}else{
	        		MyCouponActivity.getHandler(activity).post(new CouponShowEmptyRunnable(this));
	        	}
	        }
		} catch (Exception e) {
			e.printStackTrace();
			MyCouponActivity.getHandler(activity).post(() -> Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show());
		}
	}
}
