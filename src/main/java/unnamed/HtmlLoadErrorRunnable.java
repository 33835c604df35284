/*
 * Error path of a post page load. It is built from the failed task's page view and its exception,
 * then run to show the dialog; as a Runnable it can be posted to the UI thread. The same object
 * handles both dialog buttons.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeiboDetailPageView;

/**
 * Tells that the post's page could not be loaded; retry loads it again, exit leaves the screen.
 */
final class HtmlLoadErrorRunnable
  implements Runnable, DialogInterface.OnClickListener
{
  private WeiboDetailPageView view;
  private Exception error;

  HtmlLoadErrorRunnable(HtmlLoadingRunnable task, Exception error)
  {
    this.view = task.pageView;
    this.error = error;
  }

  @Override
  public final void run()
  {
    new AlertDialog.Builder(WeiboDetailPageView.getActivity(this.view)).setIcon(R.drawable.alert_icon).setTitle(R.string.warning).setMessage(this.error.getMessage())
      .setPositiveButton(R.string.retry, this).setNegativeButton(R.string.dialog_close, this).show();
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Any button but retry, including Close, ends the activity; retry reloads the page in the same
    // activity.
    if (which != DialogInterface.BUTTON_POSITIVE)
    {
      WeiboDetailPageView.getActivity(this.view).finish();
      return;
    }
    WeiboDetailPageView.reloadPage(this.view, WeiboDetailPageView.getActivity(this.view));
  }
}
