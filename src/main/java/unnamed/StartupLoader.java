/*
 * Background startup step that restores the saved login string and decides how to go on. With a
 * saved login it calls onLoggedIn and counts the main latch down itself. Without one it posts
 * NoRegHandler or AutoRegHandler to the UI thread, depending on whether auto_register is set, and
 * then waits on the latch. Once the latch opens it calls afterLogin if a login string is set. Any
 * exception clears the loading state and posts StartupErrorHandler.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.main;

public final class StartupLoader
  implements Runnable
{
  final main activity;

  public StartupLoader(main activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    try
    {
      ApiClient.log("ZhuiDebug", "StartUpMonitor:ReadyLoadContent_First");
      main.getHandler().post(new ReadyPoster(this));
      SharedPreferences loginPrefs = this.activity.getSharedPreferences("login", 0);
      main.setPrefs(this.activity, new PrefsHelper(loginPrefs));
      String loginStr = main.getPrefs(this.activity).getString("loginstr");
      AppConfig.loginStr = loginStr;
      // hasRegistered limits this branch to one pass per process; a later run with a saved login
      // falls to the final branch, which does the same work without setting the flag.
      if ((!loginStr.equals("")) && (!main.hasRegistered))
      {
        ApiClient.log("has reg");
        main.hasRegistered = true;
        AppConfig.loginStr = loginStr;
        main.onLoggedIn(this.activity);
        main.getLatch().countDown();
        ApiClient.log("ZhuiDebug", "latch.countDown()");
      }
      else if ((loginStr.equals("")) && (this.activity.getString(R.string.auto_register).equals("")))
      {
        ApiClient.log("no reg,no reg");
        main.getHandler().post(new NoRegHandler(this));
      }
      else if ((loginStr.equals("")) && (!this.activity.getString(R.string.auto_register).equals("")))
      {
        ApiClient.log("no reg,auto reg");
        main.getHandler().post(new AutoRegHandler(this));
      }
      else
      {
        ApiClient.log("has login");
        AppConfig.loginStr = loginStr;
        main.onLoggedIn(this.activity);
        main.getLatch().countDown();
        ApiClient.log("ZhuiDebug", "latch.countDown()");
      }
      ApiClient.log("ZhuiDebug", "latch.await()");
      main.getLatch().await();
      ApiClient.log("ZhuiDebug", "username = " + loginPrefs.getString("username", ""));
      if (!AppConfig.loginStr.equals(""))
        main.afterLogin(this.activity);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      main.setLoading(this.activity, false);
      main.getHandler().post(new StartupErrorHandler(this, e));
      return;
    }
    ApiClient.log("ZhuiDebug", "StartUpMonitor:ContentLoad_End");
  }
}
