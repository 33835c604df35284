/*
 * Reloads the web view of the activity reached through the init runnable's owner, so the current
 * page loads again rather than a new one.
 */
package unnamed;

import android.view.View;

final class RefreshButtonClickListener
  implements View.OnClickListener
{
  private HtmlModeInitRunnable initRunnable;

  RefreshButtonClickListener(HtmlModeInitRunnable initRunnable)
  {
    this.initRunnable = initRunnable;
  }

  @Override
  public final void onClick(View v)
  {
    this.initRunnable.owner.activity.webView.reload();
  }
}
