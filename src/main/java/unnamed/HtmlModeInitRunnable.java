/*
 * Sets up the HTML-mode screen once its views exist. It resets the page title and takes the URL
 * from webInfo, then registers the toolbar views with the activity through static setters. Next it
 * wires or hides the toolbar according to webInfo.showToolbar, configures the WebView with its
 * chrome client, touch, download and page clients, and finally loads the page. Every listener
 * receives this runnable and reaches the activity through owner. The views must be registered with
 * the setters before the matching getters are used below.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralrotra.client3128840.HtmlModeActivity;
import cn.ralrotra.client3128840.JavascriptInterface;
import cn.ralrotra.client3128840.R;

final class HtmlModeInitRunnable implements Runnable {
	final HtmlModeLoader owner;

	HtmlModeInitRunnable(HtmlModeLoader parent) {
		owner = parent;
	}

	@Override
	public void run() {
		// pageTitle starts empty and pageUrl starts from webInfo.url. The load at the end reads
		// pageUrl, not webInfo.url.
		owner.activity.pageTitle = "";
		owner.activity.pageUrl = owner.activity.webInfo.url;
		HtmlModeActivity
				.setTopBar(owner.activity,
						(LinearLayout) owner.activity
								.findViewById(R.id.web_layout));
		HtmlModeActivity.setMenuButton(owner.activity, (ImageView) owner.activity
				.findViewById(R.id.web_manage));
		HtmlModeActivity.setShareButton(owner.activity, (ImageView) owner.activity
				.findViewById(R.id.web_collection));
		HtmlModeActivity.setForwardButton(owner.activity, (ImageView) owner.activity
				.findViewById(R.id.web_forward));
		HtmlModeActivity.setRefreshButton(owner.activity, (ImageView) owner.activity
				.findViewById(R.id.web_fresh));
		HtmlModeActivity.setCloseButton(owner.activity, (ImageView) owner.activity
				.findViewById(R.id.web_close));
		HtmlModeActivity.setBackButton(owner.activity, (ImageView) owner.activity
				.findViewById(R.id.web_back));

		// The menu button is hidden whichever branch runs below.
		HtmlModeActivity.getMenuButton(owner.activity).setVisibility(View.GONE);
		// With the toolbar on, back, forward, refresh and close get click handlers, while close
		// and share also get touch handlers. With it off, close, share and the whole top bar are
		// hidden, and back, forward and refresh get no handlers here.
		if (owner.activity.webInfo.showToolbar) {
			HtmlModeActivity.getBackButton(owner.activity).setOnClickListener(
					new BackButtonClickListener(this));
			HtmlModeActivity.getForwardButton(owner.activity).setOnClickListener(
					new ForwardButtonClickListener(this));
			HtmlModeActivity.getRefreshButton(owner.activity).setOnClickListener(
					new RefreshButtonClickListener(this));
			HtmlModeActivity.getCloseButton(owner.activity).setOnClickListener(
					new CloseButtonClickListener(this));
			HtmlModeActivity.getCloseButton(owner.activity).setOnTouchListener(
					new HtmlTouchListener(this));
			HtmlModeActivity.getShareButton(owner.activity).setOnTouchListener(
					new HtmlSlideTouchListener(this));

		} else {
			HtmlModeActivity.getCloseButton(owner.activity).setVisibility(View.GONE);
			HtmlModeActivity.getShareButton(owner.activity).setVisibility(View.GONE);
			HtmlModeActivity.getTopBar(owner.activity).setVisibility(View.GONE);
		}
		// The WebView is stored on the activity, so the clients attached below and the activity's
		// other code share this one instance.
		owner.activity.webView = ((WebView) owner.activity
				.findViewById(R.id.web_webview));

		// JavaScript must be on for page scripts to call the zhuievent bridge added below. Form
		// data and passwords are not saved, and zoom is off.
		owner.activity.webView.getSettings().setJavaScriptEnabled(true);
		owner.activity.webView.getSettings().setSaveFormData(false);
		owner.activity.webView.getSettings().setSavePassword(false);
		owner.activity.webView.getSettings().setSupportZoom(false);
		owner.activity.webView.setScrollBarStyle(0);
		owner.activity.webView.requestFocus(View.FOCUS_DOWN);
		// Database and DOM storage let loaded pages use local web storage.
		owner.activity.webView.getSettings().setDatabaseEnabled(true);
		owner.activity.webView.getSettings().setDomStorageEnabled(true);
		owner.activity.webView
				.setWebChromeClient(new HtmlChromeClient(this,
						new WebChromeClient()));
		owner.activity.webView
				.setOnTouchListener(new HtmlFocusTouchListener(this));
		owner.activity.webView
				.setDownloadListener(new HtmlDownloadListener(this));
		// Multiple-window support is off, so a window that a script opens loads in this same
		// WebView instead of a new one.
		owner.activity.webView.getSettings().setSupportMultipleWindows(false);
		owner.activity.webView.getSettings().setUseWideViewPort(true);
		owner.activity.webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		owner.activity.webView.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		// Exposes a JavascriptInterface bound to the activity to page scripts under the name
		// zhuievent.
		owner.activity.webView.addJavascriptInterface(new JavascriptInterface(
				owner.activity), "zhuievent");

		owner.activity.webView.setWebViewClient(new HtmlWebViewClient(this));

		// Network images are blocked from the start of the load, so the page first renders without
		// remote images.
		owner.activity.webView.getSettings().setBlockNetworkImage(true);
		owner.activity.webView.loadUrl(owner.activity.pageUrl);
		ApiClient.log("ZhuiDebug", owner.activity.pageUrl);
	}
}
