/*
 * Shows the startup failure in a dialog with the exception's message, and routes the retry button
 * to RetryClickListener, which can reach loader through this handler.
 */
package unnamed;

import android.app.AlertDialog;

import cn.ralrotra.client3128840.R;

/**
 * The start failed: says why and offers to load again.
 */
final class StartupErrorHandler
  implements Runnable
{
  final StartupLoader loader;
  private Exception error;

  StartupErrorHandler(StartupLoader loader, Exception error)
  {
    this.loader = loader;
    this.error = error;
  }

  @Override
  public final void run()
  {
    // The dialog cannot be cancelled, so the user can only leave it through retry.
    new AlertDialog.Builder(this.loader.activity).setTitle(R.string.network_error).setMessage(this.error.getMessage()).setCancelable(false).setPositiveButton(R.string.retry, new RetryClickListener(this)).show();
  }
}
