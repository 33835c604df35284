/*
 * On the UI thread it re-launches itself on a new thread. There it calls the auto-register
 * endpoint, stores the returned login string in preferences and in AppConfig.loginStr, and marks
 * the app registered. Any failure is posted back to the UI handler as a StartupErrorHandler.
 * Either way the shared latch is counted down so the startup waiting on it can go on.
 */
package unnamed;

import android.os.Looper;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.main;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Registers a guest at the server with the auto-register string, saves its login and lets the
 * loader go on. Posted on the UI thread, it moves itself to a worker thread for the request.
 */
final class AutoRegHandler
  implements Runnable
{
  private StartupLoader loader;

  AutoRegHandler(StartupLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public final void run()
  {
    // On the main looper the request would block the UI, so the same object is run again on a
    // fresh thread and this call returns at once.
    if (Looper.myLooper() == Looper.getMainLooper())
    {
      new Thread(this).start();
      return;
    }
    try
    {
      String url = AppConfig.getBaseUrl(this.loader.activity, "") + "/weshop/login/WsUserAutoReg." + AppConfig.extension + "?reg=" + URLEncoder.encode(this.loader.activity.getString(R.string.auto_register), "UTF-8") + AppConfig.getCommonParams(this.loader.activity);
      JSONObject json = HttpClient.request(this.loader.activity, url, 0, false, true);
      LoadResult status = new LoadResult(json.optJSONObject("StatusInfo"));
      // A failure reported by the server goes through the same error path as a network exception.
      if (!status.success)
        throw new Exception(status.message);
      main.getPrefs(this.loader.activity).putString("loginstr", json.getString("LoginStr"));
      main.getPrefs(this.loader.activity).putString("username", json.optString("UserName"));
      // Set after saving, so later requests built with getCommonParams carry the new login.
      AppConfig.loginStr = json.getString("LoginStr");
      main.hasRegistered = true;
    }
    catch (Exception e)
    {
      main.getHandler().post(new StartupErrorHandler(this.loader, e));
    }
    // Outside the try, so the latch is released on success and failure alike; otherwise whatever
    // awaits it would not be released.
    main.getLatch().countDown();
  }
}
