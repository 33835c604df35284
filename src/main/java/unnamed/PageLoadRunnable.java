/*
 * Runs on a worker thread and hands all UI work to the activity's handler. When there is an ad, it
 * posts the ad display, then blocks on the shared ad-icon latch before timing the fade.
 */
package unnamed;

import cn.ralrotra.client3128840.HtmlModeActivity;

/**
 * Starts an HTML app off the UI thread: sets up its web view, and shows the splash ad while there
 * is one. The ad layer fades once the ad has shown for its time, at once when there is none or its
 * picture did not load.
 */
public final class PageLoadRunnable
  implements Runnable
{
  private HtmlModeActivity activity;

  public PageLoadRunnable(HtmlModeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.handler.post(new HtmlModeInitRunnable(new HtmlModeLoader(this.activity)));
    if (this.activity.advInfo == null)
    {
      this.activity.handler.post(HtmlModeActivity.getFadeOutTask(this.activity));
      return;
    }
    this.activity.handler.post(new AdvShowRunnable(this.activity));
    try
    {
      HtmlModeActivity.getAdIconLatch().await();
    }
    catch (InterruptedException e)
    {
      // If the wait is interrupted, no fade task is posted at all.
      return;
    }
    // The delay is advInfo.showTime only when isPageLoaded is true, otherwise 0, so the fade then
    // runs at the handler's next turn.
    this.activity.handler.postDelayed(HtmlModeActivity.getFadeOutTask(this.activity), HtmlModeActivity.isPageLoaded(this.activity) ? this.activity.advInfo.showTime : 0);
  }
}
