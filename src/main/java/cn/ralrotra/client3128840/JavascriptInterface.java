/*
 * Bridges an HTML app's pages to the native action dispatcher: each call builds an ActionItem from
 * JSON and runs it.
 */
package cn.ralrotra.client3128840;

import org.json.JSONObject;

import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.DialogUtil;

/**
 * What the pages of an HTML app can call, as "zhuievent".
 */
public final class JavascriptInterface {
	private HtmlModeActivity activity;

	public JavascriptInterface(HtmlModeActivity activity) {
		this.activity = activity;
	}

	/** Runs an action of the app, given as the JSON of an ActionItem (ActionID, ActionParam, ...). */
	@android.webkit.JavascriptInterface
	public void openAction(String json) {
		try {
			// Runs on a WebView thread, not the UI thread; bad JSON or any other failure is logged
			// and the call returns quietly.
			DialogUtil.handleAction(activity, new ActionItem(new JSONObject(json)), null);
		} catch (Exception e) {
			ApiClient.log("JavascriptInterface", e.toString());
		}
	}
}
