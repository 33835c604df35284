/*
 * A runnable that hands the activity, the answer's status message and the status itself to
 * DialogUtil.showErrorDialog; it reaches the activity through the runnable's holder's adapter.
 */
package unnamed;

/**
 * The server had no update to offer: shows its message.
 */
final class ShowUpdateError
  implements Runnable
{
  private UpdateCheckRunnable runnable;
  private UpdateResponse response;

  ShowUpdateError(UpdateCheckRunnable runnable, UpdateResponse response)
  {
    this.runnable = runnable;
    this.response = response;
  }

  @Override
  public final void run()
  {
    DialogUtil.showErrorDialog(this.runnable.holder.adapter.activity, this.response.status.message, this.response.status);
  }
}
