/*
 * Download hook of the HTML app's web view: instead of downloading, it shows a confirmation dialog
 * in the owner's activity and leaves the work to DownloadOpenListener when OK is pressed.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import cn.ralrotra.client3128840.R;

/**
 * Asks before a file that the HTML app links to is downloaded.
 */
final class HtmlDownloadListener
  implements DownloadListener
{
  private HtmlModeInitRunnable wrapper;

  HtmlDownloadListener(HtmlModeInitRunnable wrapper)
  {
    this.wrapper = wrapper;
  }

  @Override
  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
  {
    // Only the URL is passed on; user agent, content disposition, MIME type and length are
    // dropped, and Cancel just closes the dialog.
    new AlertDialog.Builder(this.wrapper.owner.activity).setTitle(R.string.dialog_alert_title).setMessage(R.string.dialog_download_message).setPositiveButton(R.string.dialog_btn_ok, new DownloadOpenListener(this, url)).setNegativeButton(R.string.dialog_btn_cancel, null).show();
  }
}
