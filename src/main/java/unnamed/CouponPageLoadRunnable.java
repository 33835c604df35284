/*
 * Background load of one page of coupons, requested with the activity's current page and a page
 * size of 20. The response is kept on the activity, and its page info updates the current page and
 * the page count. The coupons either start a new list (page 1 or lower) or are appended to the
 * rows already held, and any extra coupons are appended after them. The handler is then asked to
 * refresh the list or show the empty view.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import cn.ralrotra.client3128840.MyCouponActivity;
import cn.ralrotra.client3128840.R;

/**
 * 分页优惠券列表载入function
 */
public final class CouponPageLoadRunnable implements Runnable {

	final MyCouponActivity activity;

	public CouponPageLoadRunnable(MyCouponActivity myCouponActivity) {
		activity = myCouponActivity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Runs off the UI thread. Failure statuses post nothing; a failed request posts the network error.
		try {
			Context context = MyCouponActivity.getActivityContext(activity);
			int currentPage = MyCouponActivity.getCurrentPage(activity);
			String optionString = AppConfig.getBaseUrl(context,"");
			optionString+="/weshop/coupon/wsusercouponlist.json?";
			optionString+="&CurrentPage="+currentPage;
			optionString+="&PageSize=20";
			optionString+=AppConfig.getCommonParams(context);

			MyCouponActivity.setCouponResponse(activity, new CouponListResponse(HttpClient.request(context, optionString,0, true, false)));
			if(MyCouponActivity.getCouponResponse(activity).status.success){
				// Without page info, the page and the count keep their earlier values, and the
				// last-page check below uses those.
				if(MyCouponActivity.getCouponResponse(activity).pageInfo!=null){
					MyCouponActivity.setCurrentPage(activity, MyCouponActivity.getCouponResponse(activity).pageInfo.currentPage);
					MyCouponActivity.setPageCount(activity, MyCouponActivity.getCouponResponse(activity).pageInfo.pageCount);
				}
				//更新数据到列表上
				if(MyCouponActivity.getCurrentPage(activity)==MyCouponActivity.getPageCount(activity)){
					MyCouponActivity.getListView(activity).isLastPage = true;
				}else{
					MyCouponActivity.getListView(activity).isLastPage = false;
				}
				// Later pages are appended so earlier rows stay in the list; a first page replaces
				// the list, so older rows are dropped.
				if(MyCouponActivity.getCurrentPage(activity)>1){
					MyCouponActivity.getPagedCoupons(activity).addAll(MyCouponActivity.getCouponResponse(activity).coupons);
				}else{
					MyCouponActivity.setPagedCoupons(activity, MyCouponActivity.getCouponResponse(activity).coupons);
				}
				
				// Extra coupons go after the page's own coupons on any page whose response carries
				// them.
				if(MyCouponActivity.getCouponResponse(activity).extraCoupons!=null&&MyCouponActivity.getCouponResponse(activity).extraCoupons.size()>0){
					MyCouponActivity.getPagedCoupons(activity).addAll(MyCouponActivity.getCouponResponse(activity).extraCoupons);
				}
				if(MyCouponActivity.getPagedCoupons(activity)!=null&&MyCouponActivity.getPagedCoupons(activity).size()>0){
					MyCouponActivity.getHandler(activity).post(new CouponUpdateListRunnable(this));
				}else{
					MyCouponActivity.getHandler(activity).post(new CouponEmptyRunnable(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyCouponActivity.getHandler(activity).post(() -> Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show());
		}
	}
}
