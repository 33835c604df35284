/*
 * Intercepts WebView downloads on the module page and asks for confirmation first. The confirm
 * button goes to DownloadOpenListener and the cancel button to DownloadCancelListener. The view
 * passed to the constructor is not kept.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.ModulePageView;

public final class ModulePageDownloadListener implements DownloadListener {

    public ModulePageDownloadListener(ModulePageView v) {
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Only the confirm listener receives the URL. The dialog is built on the screen in front.
        (new AlertDialog.Builder(MyApplication.currentActivity))
                .setIcon(R.drawable.alert_icon).setTitle(R.string.warning).setMessage(R.string.dialog_download_message).setPositiveButton(R.string.dialog_btn_ok,
                new DownloadOpenListener(this, url))
                .setNegativeButton(R.string.dialog_btn_cancel, new DownloadCancelListener(this)).show();
    }
}
