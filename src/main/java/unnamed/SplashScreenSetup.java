package unnamed;

import android.os.Handler;

import cn.ralrotra.client3128840.main;

import org.apache.cordova.CordovaWebView;

/**
 * Applies the web app's window options, schedules the splash delay and loads the start page from
 * the bundled assets.
 */
public final class SplashScreenSetup
  implements Runnable
{
  final main activity;

  public SplashScreenSetup(main activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (main.getPageInfo(this.activity).webAppConfig.fullScreen)
    {
      this.activity.getWindow().clearFlags(2048);
      // The title must be hidden before the content view is set, or the platform throws.
      this.activity.requestWindowFeature(1);
      this.activity.getWindow().setFlags(1024, 1024);
    }
    else
    {
      this.activity.getWindow().setFlags(2048, 2048);
      this.activity.setTitle(2131165327);
    }
    // Landscape wins when both flags are set; with neither, the orientation is left to the system.
    if (main.getPageInfo(this.activity).webAppConfig.landscape)
      this.activity.setRequestedOrientation(0);
    else if (main.getPageInfo(this.activity).webAppConfig.portrait)
      this.activity.setRequestedOrientation(1);
    int i = main.getPageInfo(this.activity).webAppConfig.delayMillis;
    // fall back to a 3 second delay when none is configured
    if (i <= 0)
      i = 3000;
    // The delay starts before the start page loads, so both run at once. new Handler() needs a
    // looper on this thread.
    new Handler().postDelayed(new SplashDelayRunnable(this), i);
    this.activity.cordovaView = ((CordovaWebView)this.activity.findViewById(2131362069));
    this.activity.cordovaView.loadUrl("file:///android_asset/www/" + main.getPageInfo(this.activity).webAppConfig.startPage);
  }
}
