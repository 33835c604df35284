package unnamed;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.view.ModulePageView;

/**
 * Asks for confirmation before a web view download. The constructor ignores its view argument.
 */
public final class ModulePageDownloadListener implements DownloadListener {

    public ModulePageDownloadListener(ModulePageView v) {
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        int icon = 2130837672;
        int title = 2131165224;
        int message = 2131165373;
        // Only the confirm listener receives the URL. The dialog is built on the screen in front.
        int posTitle = 2131165221;
        (new AlertDialog.Builder(MyApplication.currentActivity))
                .setIcon(icon).setTitle(title).setMessage(message).setPositiveButton(posTitle,
                new DownloadOpenListener(this, url))
                .setNegativeButton(2131165222, new DownloadCancelListener(this)).show();
    }
}
