/*
 * Retry button for the startup error dialog: puts the main activity back into the loading state
 * and runs its content loader again on a new background thread.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.main;

final class RetryClickListener
  implements DialogInterface.OnClickListener
{
  private StartupErrorHandler handler;

  RetryClickListener(StartupErrorHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    ApiClient.log("loadContent Start 5");
    main.setLoading(this.handler.loader.activity, true);
    new Thread(main.getContentLoader(this.handler.loader.activity)).start();
  }
}
