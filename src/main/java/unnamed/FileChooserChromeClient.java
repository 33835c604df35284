/*
 * Wraps another chrome client and adds file upload and JavaScript alert handling for an inner
 * WebView. Each file chooser overload stores the page's upload callback on the view and starts a
 * system chooser with request code 1, so the activity's result handling can later pass the picked
 * file back through that callback. The two- and three-argument forms ask for images; the
 * one-argument form accepts any type.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.MyWebChromeClient;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.InnerWebView;

public final class FileChooserChromeClient extends MyWebChromeClient {
	private InnerWebView view;

	public FileChooserChromeClient(InnerWebView view, WebChromeClient origin) {
		super(origin);
		this.view=view;
	}

	@Override
	@TargetApi(7)
	public void openFileChooser(ValueCallback uploadMsg, String acceptType,
								String capture) {
		view.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		view.context.startActivityForResult(Intent
						.createChooser(i, view.context
										.getString(R.string.mainactivity_chooser)),
				1);
	}

	@Override
	@TargetApi(7)
	public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
		view.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		view.context.startActivityForResult(Intent
						.createChooser(i, view.context
										.getString(R.string.mainactivity_chooser)),
				1);
	}

	@Override
	public void openFileChooser(ValueCallback uploadMsg) {
		// Starts no second chooser while an earlier upload callback is still stored on the view.
		if (view.mUploadMessage == null) {
			view.mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			view.context.startActivityForResult(Intent
							.createChooser(i, view.context
											.getString(R.string.mainactivity_filechooser)),
					1);
		}
	}

	// 当Alert出现的时候
	@Override
	public boolean onJsAlert(WebView webView, String url, String message,
							 JsResult result) {
		new AlertDialog.Builder(MyApplication.currentActivity)
				.setTitle(R.string.dialog_alert_title)
				.setMessage(message)
				.setNegativeButton(R.string.dialog_close,
					new JsAlertOkListener(this)).setCancelable(true).create().show();
		// Cancels the page's alert at once and returns true so the WebView shows no dialog of its
		// own; the page does not wait for the close button.
		result.cancel();
		return true;
	}
}
