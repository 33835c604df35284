/*
 * Shows a load error from LoadContentTask as a dialog when run, and also handles that dialog's two
 * buttons.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.ContentShowView;

/**
 * Tells that the reader could not load the page; retry loads it again, quit leaves the reader.
 */
final class ContentLoadErrorTask
  implements Runnable, DialogInterface.OnClickListener
{
  private ContentShowView view;
  private Exception error;

  /**
   * Keeps the task's view, so a retry restarts loading on the same reader.
   */
  ContentLoadErrorTask(LoadContentTask task, Exception error)
  {
    this.view = task.view;
    this.error = error;
  }

  @Override
  public final void run()
  {
    new AlertDialog.Builder(this.view.context).setIcon(R.drawable.alert_icon).setTitle(R.string.warning).setMessage(this.error.getMessage())
      .setPositiveButton(R.string.retry, this).setNegativeButton(R.string.dialog_close, this).show();
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Any button other than the positive one finishes the activity, so closing the dialog also
    // leaves the screen.
    if (which != DialogInterface.BUTTON_POSITIVE)
    {
      this.view.context.finish();
      return;
    }
    // Progress is shown on this thread before loadContent starts on a new thread.
    this.view.progressDialog.show();
    new Thread(this.view.loadContent).start();
  }
}
