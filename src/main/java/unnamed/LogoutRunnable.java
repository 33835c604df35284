/*
 * Background logout request. It reads the "StatusInfo" object from the server's reply and posts
 * LogoutSuccessRunnable to the activity's handler when that status reports success. A failure
 * status and any thrown exception both post LogoutFailRunnable, so the loading dialog is closed on
 * either outcome.
 */
package unnamed;

import cn.ralrotra.client3128840.OptionListActivity;

/**
 * 退出登陆function
 */
final class LogoutRunnable implements Runnable {

	final LogoutConfirmListener holder;

	LogoutRunnable(LogoutConfirmListener logoutConfirmListener) {
		this.holder = logoutConfirmListener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			OptionListActivity activity = holder.holder.adapter.activity;
			String optionString= AppConfig.getBaseUrl(activity,"");
			optionString+="/weshop/login/WsUserLogout."+AppConfig.extension;
			// Unlike the coupon URLs, a "?" is placed before the common parameters here.
			optionString+="?"+AppConfig.getCommonParams(activity);
			
			LoadResult response=new LoadResult(HttpClient.request(activity, optionString, 0, true, false).getJSONObject("StatusInfo"));
			if(response.success){
				holder.holder.adapter.activity.handler.post(new LogoutSuccessRunnable(this));
			}else{
				holder.holder.adapter.activity.handler.post(new LogoutFailRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder.holder.adapter.activity.handler.post(new LogoutFailRunnable(this));
		}
	}
}
