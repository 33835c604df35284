/*
 * A WebView that turns on JavaScript and hands navigation, file choosing and downloads to helper
 * clients. It loads the activity's item source as soon as it is built. It also registers itself as
 * the activity's result listener, so a file picked in another activity comes back here and goes to
 * the pending upload callback.
 */
package cn.ralrotra.client3128840.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Stack;

import cn.ralrotra.client3128840.BaseActivity;
import unnamed.ActivityResultListener;
import unnamed.AppConfig;
import unnamed.DownloadConfirmListener;
import unnamed.FileChooserChromeClient;
import unnamed.InnerWebViewClient;

/**
 * The web page screen (13) and a link (20): shows the page of the item's sourceId, a URL or a path
 * on the server. Links to web pages stay in the view; links to actions run them.
 */
public final class InnerWebView extends WebView implements ActivityResultListener {
	public BaseActivity context;
	public Handler mHandler = new Handler();
	public ValueCallback mUploadMessage;
	public Stack historyback = new Stack();
	public String OrgTitle = "";

	public InnerWebView(BaseActivity activity) {
		super(activity);
		context = activity;
		// Must be created before CookieSyncManager.getInstance is used.
		CookieSyncManager.createInstance(activity);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new InnerWebViewClient(this));
		setWebChromeClient(new FileChooserChromeClient(this, new WebChromeClient()));
		setDownloadListener(new DownloadConfirmListener(this));
		activity.resultListener = this;
		String url = activity.actionItem.sourceId;
		// A sourceId that starts with http is loaded as it is; anything else, such as a path like
		// news/1.html, is appended to the base URL for the item's serverUrl.
		loadUrl(url.startsWith("http") ? url : AppConfig.getBaseUrl(activity, activity.actionItem.serverUrl) + url);
	}

	/** The file picked for the page's upload field (request code 1), or none when cancelled. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && mUploadMessage != null) {
			// A cancelled pick or a missing intent answers null, which releases the page's file
			// field.
			mUploadMessage.onReceiveValue(data != null && resultCode == Activity.RESULT_OK ? data.getData() : null);
			// Cleared so that the callback is answered only once.
			mUploadMessage = null;
		}
	}
}
