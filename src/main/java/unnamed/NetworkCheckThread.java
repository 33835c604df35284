/*
 * Background check built with a CheckAlarmReceiver. It requests WsCheckNew with the highest item
 * id already seen, turns each returned item into an Intent through TuisongService.pushIntent and
 * broadcasts it, then saves the new highest id. Any exception, whether from the request or from a
 * missing JSON key, is only logged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.ralrotra.client3128840.CheckAlarmReceiver;
import cn.ralrotra.push.TuisongService;

/**
 * Asks the server for the user's items newer than the last one seen and hands each to BootReceiver,
 * which posts it as a notification, the same way as a pushed item.
 */
public final class NetworkCheckThread
  extends Thread
{
  private CheckAlarmReceiver receiver;
  private Context context;

  public NetworkCheckThread(CheckAlarmReceiver receiver, Context context)
  {
    this.receiver = receiver;
    this.context = context;
  }

  @Override
  public final void run()
  {
    try
    {
      SharedPreferences preferences = this.context.getSharedPreferences("cn.ralrotra.client3128840_preferences", Context.MODE_PRIVATE);
      // Loads the login string from preferences only when the in-memory AppConfig value is still
      // empty.
      if (AppConfig.loginStr.equals(""))
        AppConfig.loginStr = this.context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("loginstr", "");
      long lastId = preferences.getLong("NewLastID", 0L);
      String url = AppConfig.getBaseUrl(this.context, "") + "/weshop/push/WsCheckNew." + AppConfig.extension + "?LastID=" + lastId + AppConfig.getCommonParams(this.context);
      JSONObject json = HttpClient.request(this.context, url, 0, false, false);
      // A failed status returns before saving, so the next check sends the same LastID again.
      if (!new LoadResult(json.getJSONObject("StatusInfo")).success)
        return;
      JSONArray items = json.getJSONArray("Items");
      for (int i = 0; i < items.length(); i++)
      {
        Intent intent = TuisongService.pushIntent(this.context, items.getJSONObject(i));
        // Keeps the largest NewLastID, whatever the order of the items; for a stored 5 and items 7
        // and 6, 7 is saved.
        lastId = Math.max(lastId, intent.getLongExtra("NewLastID", 0L));
        this.context.sendBroadcast(intent);
      }
      preferences.edit().putLong("NewLastID", lastId).commit();
    }
    catch (Exception e)
    {
      ApiClient.log("CheckNewService", "check failed: " + e);
    }
  }
}
