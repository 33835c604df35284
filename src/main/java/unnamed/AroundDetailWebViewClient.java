/*
 * Controls page loading for the shop detail web view. Load errors are posted to the UI handler as
 * a toast, certificate errors stop the load, and each link goes through ApiClient.handleUrl to
 * decide whether the web view loads it. Links to one fixed redirect host are also sent to one
 * specific installed app when it can handle them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralrotra.client3128840.view.WeShopAroundDetailView;

import java.util.List;

public final class AroundDetailWebViewClient extends WebViewClient{

	/** 详情页面 */
	final WeShopAroundDetailView aroundDetailView;
	
	public AroundDetailWebViewClient(WeShopAroundDetailView view){
		this.aroundDetailView = view;
	}
	
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		WeShopAroundDetailView.getUiHandler(aroundDetailView).post(new AroundDetailErrorRunnable(this, description));
	}

	@TargetApi(8)
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancelling refuses the page on any certificate error instead of proceeding.
		handler.cancel();
	}

	public void onPageFinished(WebView view, String url) {
		// Network images are allowed once the page has finished, and cookies are flushed to
		// storage.
		view.getSettings().setBlockNetworkImage(false);
		CookieSyncManager.getInstance().sync();
		super.onPageFinished(view, url);
	}

	public boolean shouldOverrideUrlLoading(WebView view,final String url) {
		boolean ret = true;
		UrlResult result = ApiClient.handleUrl(WeShopAroundDetailView.getActivity(aroundDetailView), url);
		if(url.startsWith("http://redirect.simba.taobao.com")){
			Uri uri = Uri.parse(url);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			PackageManager packageManager = WeShopAroundDetailView.getActivity(aroundDetailView).getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
			for (ResolveInfo info : list) {
				if (info.activityInfo.packageName.equals("com.taobao.taobao")) {
					intent.setPackage(info.activityInfo.packageName);
					WeShopAroundDetailView.getActivity(aroundDetailView).startActivity(intent);
					break;
				}
			}
			// Returning false lets the web view load the redirect too, whether or not the app was
			// found and started.
			return false;
		}
		if(result.loadInWebView){
			super.shouldOverrideUrlLoading(view, url);
			ret = false;
		}else if(result.type == UrlResultType.ACTIONGROUP){
			int actionGroupId = Integer.parseInt(result.value);
			ApiClient.handleUrl(WeShopAroundDetailView.getActivity(aroundDetailView),"actionitems:"+actionGroupId);
		}
		return ret;
	}
}
