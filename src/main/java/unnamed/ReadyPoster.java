/*
 * StartupLoader hands this runnable its loader. When run, it marks the loader's activity as
 * loading through main.setLoading and makes the main_loading view visible. It touches views, so it
 * must run on the UI thread.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.main;

/**
 * Shows the loading text while the start page loads.
 */
final class ReadyPoster
  implements Runnable
{
  private StartupLoader loader;

  ReadyPoster(StartupLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public final void run()
  {
    main.setLoading(this.loader.activity, true);
    this.loader.activity.findViewById(R.id.main_loading).setVisibility(View.VISIBLE);
  }
}
