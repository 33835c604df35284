/*
 * Routes a page's file-picker request to an overridable openFileChooser hook. onShowFileChooser
 * wraps the Uri[] callback in UriArrayCallback and calls the three-argument form with empty accept
 * type and capture. The base forms do nothing, so the callback is answered only by a subclass that
 * overrides one of them.
 */
package cn.ralrotra.client3128840;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import unnamed.UriArrayCallback;

/**
 * Base of the app's chrome clients: the file pickers of web pages. The openFileChooser forms are
 * what older WebViews call; newer ones call onShowFileChooser, which is passed on to the first form.
 */
public class MyWebChromeClient extends WebChromeClient {

	/** The platform's default client; its behaviour is what this class inherits. */
	public MyWebChromeClient(WebChromeClient client) {
	}

	public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
	}

	public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
	}

	public void openFileChooser(ValueCallback uploadMsg) {
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// The WebView's FileChooserParams are not passed on, so an override sees only the wrapped
		// callback and two empty strings.
		openFileChooser(new UriArrayCallback(filePathCallback), "", "");
		// Returning true tells the WebView the request is taken and its callback will be answered
		// later.
		return true;
	}
}
