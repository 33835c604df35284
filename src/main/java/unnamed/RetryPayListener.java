/*
 * A dialog button handler that closes the dialog and shows the activity's progress. It then starts
 * a fresh PayTask in mode 2 for the same activity and action item.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.R;

/**
 * The UnionPay plugin did not start: fetches the pay order and starts the plugin again.
 */
final class RetryPayListener
  implements DialogInterface.OnClickListener
{
  private PayTask task;

  RetryPayListener(PayTask task)
  {
    this.task = task;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.task.activity.showProgress();
    // A new task is created because an AsyncTask can be executed only once.
    new PayTask(this.task.activity, this.task.activity.actionItem, this.task.activity, 2).execute();
  }
}
