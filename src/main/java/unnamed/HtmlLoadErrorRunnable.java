package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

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
    new AlertDialog.Builder(WeiboDetailPageView.getActivity(this.view)).setIcon(2130837672).setTitle(2131165224).setMessage(this.error.getMessage())
      .setPositiveButton(2131165223, this).setNegativeButton(2131165225, this).show();
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (which != DialogInterface.BUTTON_POSITIVE)
    {
      WeiboDetailPageView.getActivity(this.view).finish();
      return;
    }
    WeiboDetailPageView.reloadPage(this.view, WeiboDetailPageView.getActivity(this.view));
  }
}
