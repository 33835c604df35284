/*
 * Reaches the activity through the check task's listener and shows the not-paid error text, with
 * null as the third argument.
 */
package unnamed;

import cn.ralrotra.client3128840.R;

/**
 * Runs through the handler when the server does not report the order paid: says so.
 */
final class PayFailTask
  implements Runnable
{
  private PayCheckTask task;

  PayFailTask(PayCheckTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    DialogUtil.showErrorDialog(this.task.listener.activity, this.task.listener.activity.getString(R.string.pay_not_paid), null);
  }
}
