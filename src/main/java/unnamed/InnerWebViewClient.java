/*
 * Routes the inner web view's page events to its owner. Errors and page completion are posted as
 * tasks to the owner's handler, visited URLs are pushed onto its back history, and link clicks go
 * through the app's URL handler, which chooses between loading in the WebView and running app
 * actions. A page with any SSL error is not loaded.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralrotra.client3128840.view.InnerWebView;

public final class InnerWebViewClient extends WebViewClient {

	 final InnerWebView view;

     public InnerWebViewClient(InnerWebView view) {
		super();
		this.view=view;
        	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description,
								String failingUrl) {
		view.mHandler.post(new ReceivedErrorTask(this,description));

	}

	@TargetApi(8)
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
								   SslError error) {
		// Cancelling stops the load on any certificate error instead of proceeding.
		handler.cancel();
	}

	// 当加载的页面的url发生变化时，call该method，可以用来记录历史URL
	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
									   boolean isReload) {
		// Jump-page URLs under the app's base URL are kept out of history; every other URL is
		// pushed, reloads included.
		if(url.indexOf("Jump.aspx?")<0||!url.startsWith(AppConfig.getBaseUrl(view.getContext(), ""))){
			this.view.historyback.push(new HistoryItem(url, false, true));
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Network images, blocked before the HTML is loaded, are allowed again once the page
		// finishes.
		view.getSettings().setBlockNetworkImage(false);
		this.view.OrgTitle = view.getTitle();
		if (this.view.OrgTitle == null)
			this.view.OrgTitle = "";
		this.view.mHandler.post(new PageFinishedTask(this));
		CookieSyncManager.getInstance().sync();
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		UrlResult urlResult = ApiClient.handleUrl(view.context, url);
		boolean result = true;

		if (url.startsWith("http://redirect.simba.taobao.com")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			for (ResolveInfo r : view.context.getPackageManager()
					.queryIntentActivities(intent, 0)) {
				if (r.activityInfo.packageName.equals("com.taobao.taobao")) {
					intent.setPackage(r.activityInfo.packageName);
					view.context.startActivity(intent);
					break;
				}
			}
			// After launching a matching installed app, if one is found, false lets the WebView
			// load the redirect URL as well.
			return false; // 我们会自己处理任务

		} else if (urlResult.loadInWebView) {

			super.shouldOverrideUrlLoading(webView, url);
			result = false;

		} else // 调用程序功能

		if (urlResult.type == UrlResultType.ACTIONGROUP) {
			int index = Integer.parseInt(urlResult.value);
			ApiClient.handleUrl(view.context, "actionitems:" + index);

		}
		return result;
	}
}
