/*
 * Posted to the UI thread when the password change request throws: it logs the exception and shows
 * the generic network-error toast.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.R;

/**
 * The password change request failed before the server answered.
 */
final class ChangePasswordErrorRunnable
  implements Runnable
{
  private ChangePasswordRunnable runnable;
  private Exception exception;

  ChangePasswordErrorRunnable(ChangePasswordRunnable runnable, Exception exception)
  {
    this.runnable = runnable;
    this.exception = exception;
  }

  @Override
  public final void run()
  {
    // String.valueOf turns a null exception into "null" instead of throwing.
    ApiClient.log("ChangePasswordRunnable", String.valueOf(this.exception));
    Toast.makeText(this.runnable.parent.parent.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
  }
}
