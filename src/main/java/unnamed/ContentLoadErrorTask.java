package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.ContentShowView;

/**
 * Tells that the reader could not load the page; retry loads it again, quit leaves the reader.
 */
final class ContentLoadErrorTask
  implements Runnable, DialogInterface.OnClickListener
{
  private ContentShowView view;
  private Exception error;

  ContentLoadErrorTask(LoadContentTask task, Exception error)
  {
    this.view = task.view;
    this.error = error;
  }

  @Override
  public final void run()
  {
    new AlertDialog.Builder(this.view.context).setIcon(2130837672).setTitle(2131165224).setMessage(this.error.getMessage())
      .setPositiveButton(2131165223, this).setNegativeButton(2131165225, this).show();
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (which != DialogInterface.BUTTON_POSITIVE)
    {
      this.view.context.finish();
      return;
    }
    this.view.progressDialog.show();
    new Thread(this.view.loadContent).start();
  }
}
