/*
 * Runs the failure branch of the update check: it logs the exception under the tag
 * UpdateCheckRunnable, then shows the network-error dialog over the activity of the options
 * adapter the check started from.
 */
package unnamed;

import cn.ralrotra.client3128840.R;

/**
 * The update check failed before the server answered.
 */
final class ShowUpdateException
  implements Runnable
{
  private UpdateCheckRunnable runnable;
  private Exception exception;

  ShowUpdateException(UpdateCheckRunnable runnable, Exception exception)
  {
    this.runnable = runnable;
    this.exception = exception;
  }

  @Override
  public final void run()
  {
    ApiClient.log("UpdateCheckRunnable", String.valueOf(this.exception));
    DialogUtil.showErrorDialog(this.runnable.holder.adapter.activity, this.runnable.holder.adapter.activity.getString(R.string.network_error), null);
  }
}
