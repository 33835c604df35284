package unnamed;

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
    this.setup.activity.findViewById(2131362066).setVisibility(8);
    this.setup.activity.findViewById(2131362070).setVisibility(0);
    this.setup.activity.findViewById(2131362073).setVisibility(8);
    this.setup.activity.cordovaView.setVisibility(0);
  }
}
