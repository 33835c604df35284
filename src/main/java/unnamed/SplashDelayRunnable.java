/*
 * Runs once the start page's delay has passed and swaps the loading state for the web content: the
 * loading text and the native list hide, and the content area and cordovaView show.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.R;

/**
 * After the splash delay, the web app's view replaces the loading text.
 */
final class SplashDelayRunnable
  implements Runnable
{
  private SplashScreenSetup setup;

  SplashDelayRunnable(SplashScreenSetup setup)
  {
    this.setup = setup;
  }

  @Override
  public final void run()
  {
    this.setup.activity.findViewById(R.id.main_loading).setVisibility(View.GONE);
    this.setup.activity.findViewById(R.id.main_content).setVisibility(View.VISIBLE);
    this.setup.activity.findViewById(R.id.main_lists).setVisibility(View.GONE);
    this.setup.activity.cordovaView.setVisibility(View.VISIBLE);
  }
}
