/*
 * Intercepts WebView downloads by asking the user first: a dialog on the current activity offers
 * an OK button, whose listener is given the download URL, and a Cancel button.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.InnerWebView;

public final class DownloadConfirmListener implements DownloadListener {
	public DownloadConfirmListener(InnerWebView innerWebView) {

	}

	/**
	 * Shows the dialog and returns at once, so the user's choice is handled later by the button
	 * listeners.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
								String mimetype, long contentLength) {
		// 用户确定是否下载
		new AlertDialog.Builder(MyApplication.currentActivity)
				.setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.dialog_alert_title)
				.setMessage(R.string.dialog_download_message)
				.setPositiveButton(R.string.dialog_btn_ok,
					new DownloadConfirmClickListener(this, url))
				.setNegativeButton(R.string.dialog_btn_cancel,
					new DownloadCancelClickListener(this)).show();
	}
}
