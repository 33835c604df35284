/*
 * Built with the web client and the error description. When run, it shows a long toast with the
 * page_open_failed text, a colon and the description, using the context of the client's view. It
 * touches the UI, so it must run on the main thread.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.R;

/**
 * Tells that a page could not be loaded, and why.
 */
final class ReceivedErrorTask
  implements Runnable
{
  private InnerWebViewClient client;
  private String description;

  ReceivedErrorTask(InnerWebViewClient client, String description)
  {
    this.client = client;
    this.description = description;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.client.view.context, this.client.view.context.getString(R.string.page_open_failed) + ": " + this.description, Toast.LENGTH_LONG).show();
  }
}
