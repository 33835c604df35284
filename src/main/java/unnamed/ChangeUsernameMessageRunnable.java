/*
 * Posted to the activity's handler so that the toast is made on the UI thread, whether its message
 * is the server's or the network-error string.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.ChangeUsernameActivity;

/**
 * Shows the answer to a user name change, as a toast because the screen may be finishing.
 */
final class ChangeUsernameMessageRunnable
  implements Runnable
{
  private ChangeUsernameActivity activity;
  private String message;

  ChangeUsernameMessageRunnable(ChangeUsernameActivity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
  }
}
