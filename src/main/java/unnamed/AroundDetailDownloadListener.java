/*
 * Turns a download started in the detail page's web view into a confirm dialog, with the URL
 * handed to the OK button's listener and a separate listener for Cancel.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAroundDetailView;

public final class AroundDetailDownloadListener implements DownloadListener {
	
	public AroundDetailDownloadListener(WeShopAroundDetailView layout) {
		
	}

	@Override
	public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		// The dialog is built on the app-wide current activity rather than on the view, so that
		// field must hold a live activity when a download starts.
		new AlertDialog.Builder(MyApplication.currentActivity).setIcon(R.drawable.alert_icon).setTitle(R.string.warning).setMessage(R.string.dialog_download_message).setPositiveButton(R.string.dialog_btn_ok, new DownloadOpenListener(this, url)).setNegativeButton(R.string.dialog_btn_cancel, new DownloadCancelListener(this)).show();
	}
}
