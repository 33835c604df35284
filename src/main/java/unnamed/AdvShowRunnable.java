/*
 * Starts an IconLoadTask that loads the ad picture into the web_adv view and passes the ad's
 * actions along with it.
 */
package unnamed;

import android.widget.ImageView;

import cn.ralrotra.client3128840.HtmlModeActivity;
import cn.ralrotra.client3128840.R;

/**
 * Loads the splash ad's picture into the ad layer; runs on the UI thread, where the task starts.
 */
final class AdvShowRunnable
  implements Runnable
{
  private HtmlModeActivity activity;

  AdvShowRunnable(HtmlModeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // Sizes 0 and 0 leave the URL unscaled; an empty imageUrl gives the task the empty string as
    // its URL.
    new IconLoadTask(this.activity, this.activity, (ImageView)this.activity.findViewById(R.id.web_adv), this.activity.advInfo.actions).execute(new String[] { ApiClient.getImageUrl(this.activity, this.activity.advInfo.imageUrl, 0, 0) });
  }
}
