/*
 * Shows the server's status message for a password change as a short toast on the UI thread.
 */
package unnamed;

import android.widget.Toast;

/**
 * Shows the server's answer to a password change. A toast, because on success the screen is
 * already finishing.
 */
final class ChangePasswordMessageRunnable
  implements Runnable
{
  private ChangePasswordRunnable runnable;
  private String message;

  ChangePasswordMessageRunnable(ChangePasswordRunnable runnable, String message)
  {
    this.runnable = runnable;
    this.message = message;
  }

  @Override
  public final void run()
  {
    // The activity is reached through the runnable's parent chain.
    Toast.makeText(this.runnable.parent.parent.activity, this.message, Toast.LENGTH_SHORT).show();
  }
}
