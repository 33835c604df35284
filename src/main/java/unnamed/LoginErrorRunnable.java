/*
 * Runs when the login request threw before any answer came: it logs the exception's text under the
 * "LoginRunnable" tag. It then shows the network error dialog on the activity reached through
 * runnable.parent.parent.
 */
package unnamed;

import cn.ralrotra.client3128840.R;

/**
 * The login request failed before the server answered.
 */
final class LoginErrorRunnable
  implements Runnable
{
  private LoginRunnable runnable;
  private Exception exception;

  LoginErrorRunnable(LoginRunnable runnable, Exception exception)
  {
    this.runnable = runnable;
    this.exception = exception;
  }

  @Override
  public final void run()
  {
    ApiClient.log("LoginRunnable", String.valueOf(this.exception));
    DialogUtil.showErrorDialog(this.runnable.parent.parent.activity, this.runnable.parent.parent.activity.getString(R.string.network_error), null);
  }
}
