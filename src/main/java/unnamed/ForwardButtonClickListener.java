/*
 * Handles the Forward button in HTML mode by moving the activity's WebView one step forward in its
 * history.
 */
package unnamed;

import android.view.View;

final class ForwardButtonClickListener
  implements View.OnClickListener
{
  private HtmlModeInitRunnable initRunnable;

  ForwardButtonClickListener(HtmlModeInitRunnable initRunnable)
  {
    this.initRunnable = initRunnable;
  }

  @Override
  public final void onClick(View v)
  {
    this.initRunnable.owner.activity.webView.goForward();
  }
}
