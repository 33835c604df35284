/*
 * Shows the server's status message in an error dialog on the activity reached through
 * runnable.parent.parent. It passes the whole status as the third argument, where the network
 * error path passes null.
 */
package unnamed;

/**
 * Shows why the server refused the login; the login form stays open.
 */
final class LoginFailureRunnable
  implements Runnable
{
  private LoginRunnable runnable;
  private LoginResponse response;

  LoginFailureRunnable(LoginRunnable runnable, LoginResponse response)
  {
    this.runnable = runnable;
    this.response = response;
  }

  @Override
  public final void run()
  {
    DialogUtil.showErrorDialog(this.runnable.parent.parent.activity, this.response.status.message, this.response.status);
  }
}
