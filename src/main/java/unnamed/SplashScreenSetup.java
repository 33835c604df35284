/*
 * Runnable that applies the web app configuration to the main activity's window and then opens the
 * configured start page in the cordova_view web view. It chooses either a full-screen window or a
 * titled one, locks the orientation if configured, and schedules SplashDelayRunnable after the
 * configured delay.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.main;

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
      this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    else
    {
      this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      this.activity.setTitle(R.string.main_title);
    }
    // Landscape takes precedence over portrait; with neither set, the orientation is left
    // unchanged.
    if (main.getPageInfo(this.activity).webAppConfig.landscape)
      this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    else if (main.getPageInfo(this.activity).webAppConfig.portrait)
      this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    int delay = main.getPageInfo(this.activity).webAppConfig.delayMillis;
    // fall back to a 3 second delay when none is configured
    if (delay <= 0)
      delay = 3000;
    new Handler().postDelayed(new SplashDelayRunnable(this), delay);
    this.activity.cordovaView = this.activity.findViewById(R.id.cordova_view);
    // The start page is resolved under the www folder of the app's assets; for example, a start
    // page of index.html loads www/index.html from there.
    this.activity.cordovaView.loadUrl("file:///android_asset/www/" + main.getPageInfo(this.activity).webAppConfig.startPage);
  }
}
