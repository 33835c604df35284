/*
 * Background update check that requests the Update endpoint and posts one runnable to the
 * activity's handler. A success status posts ShowUpdateDialog with a built message and the
 * response's url. A failure status posts ShowUpdateError with the response, and an exception posts
 * ShowUpdateException with that exception.
 */
package unnamed;

import cn.ralrotra.client3128840.OptionListActivity;
import cn.ralrotra.client3128840.R;

/**
 * 检查更新function
 */
final class UpdateCheckRunnable implements Runnable {

	final UpdateCheckHolder holder;

	UpdateCheckRunnable(UpdateCheckHolder updateCheckHolder) {
		this.holder = updateCheckHolder;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			OptionListActivity activity = holder.adapter.activity;
			String url= AppConfig.getBaseUrl(activity,"");
			url+="/utility/Update."+AppConfig.extension;
			url+="?"+AppConfig.getCommonParams(activity);
			
	        UpdateResponse response=new UpdateResponse(HttpClient.request(activity, url, 0, true, true));
	        
	        if(response.status.success){
				// Each line is a label, a full-width colon and a value, joined by newlines: the
				// current version name, then response.version, then response.detail.
				String msgString = activity.getString(R.string.current_version) + "："+activity.getString(R.string.version_name)+"\n"
					+ activity.getString(R.string.latest_version) + "：" + response.version + "\n"
					+ activity.getString(R.string.update_detail) + "：" + response.detail;
				String urlString = response.url;
				
				activity.handler.post(new ShowUpdateDialog(this,msgString,urlString));
	        }else{
	        	activity.handler.post(new ShowUpdateError(this,response));
	        }
		} catch (Exception e) {
			holder.adapter.activity.handler.post(new ShowUpdateException(this, e));
		}
	}
}
