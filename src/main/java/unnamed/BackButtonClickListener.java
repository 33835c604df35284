/*
 * Back button of the web tool bar. It steps back through the WebView's history while there is any;
 * otherwise it asks before quitting through ExitAppAfterDialogListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.ralrotra.client3128840.R;

/**
 * The tool bar's Back: the previous page, or on the first page the question whether to quit.
 */
final class BackButtonClickListener
  implements View.OnClickListener
{
  final HtmlModeInitRunnable initRunnable;

  BackButtonClickListener(HtmlModeInitRunnable initRunnable)
  {
    this.initRunnable = initRunnable;
  }

  @Override
  public final void onClick(View v)
  {
    // canGoBack is false on the first loaded page, which is when the quit question appears
    // instead.
    if (this.initRunnable.owner.activity.webView.canGoBack())
      this.initRunnable.owner.activity.webView.goBack();
    else
      new AlertDialog.Builder(this.initRunnable.owner.activity).setIcon(R.drawable.alertdialog).setTitle(R.string.alert_dialog_title).setMessage(R.string.quit_confirm).setPositiveButton(R.string.confirm, new ExitAppAfterDialogListener(this)).setNegativeButton(R.string.cancel, null).show();
  }
}
