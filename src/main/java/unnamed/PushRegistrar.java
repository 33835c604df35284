/*
 * Runnable that binds the current push token with the server for socket notifications when the
 * token has not been sent or has changed. It then starts the background service for the configured
 * notification type if that service is not running. The SP util keys haveSend and TSID record the
 * last token sent, and any exception clears them so the next run sends the token again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.ralrotra.client3128840.CheckNewService;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.main;
import cn.ralrotra.push.TuisongService;

public final class PushRegistrar
  implements Runnable
{
  private Context context;

  public PushRegistrar(Context context)
  {
    this.context = context;
  }

  @Override
  public final void run()
  {
    try
    {
      ApiClient.log("mSPUtil.getBoolean(haveSend) = " + main.getSpUtil().getBoolean("haveSend"));
      ApiClient.log("mSPUtil.getString(TSID) = " + main.getSpUtil().getString("TSID"));
      ApiClient.log("TSID = " + main.tsid);
      // The token is sent again when haveSend is false or the stored TSID differs from main.tsid,
      // for example after the id changes.
      if ((!main.getSpUtil().getBoolean("haveSend")) || (!main.getSpUtil().getString("TSID").equals(main.tsid)))
        if (this.context.getString(R.string.NOTIFY_TYPE).equals("socket"))
        {
          ApiClient.log("sendToken");
          String token = main.tsid;
          String url = AppConfig.getBaseUrl(this.context, "") + "/apns/Bind." + AppConfig.extension + "?TOKEN=" + token + AppConfig.getCommonParams(this.context);
          new PushBindResponse(HttpClient.request(this.context, url, 0, false, true));
          // The flags are saved only after the bind request returns without an exception.
          main.getSpUtil().putString("TSID", main.tsid);
          main.getSpUtil().putBoolean("haveSend", true);
          ApiClient.log("saveToken");
        }
      ApiClient.log("startService");
      // http mode starts CheckNewService and socket mode starts TuisongService, each only when it
      // is not already running.
      if ((this.context.getString(R.string.NOTIFY_TYPE).equals("http")) && (!main.isServiceRunning(this.context, "cn.ralrotra.client3128840.CheckNewService")))
      {
        Intent checkIntent = new Intent(this.context, CheckNewService.class);
        this.context.startService(checkIntent);
      }
      if ((this.context.getString(R.string.NOTIFY_TYPE).equals("socket")) && (!main.isServiceRunning(this.context, "cn.ralrotra.push.TuisongService")))
      {
        Intent pushIntent = new Intent(this.context, TuisongService.class);
        this.context.startService(pushIntent);
      }
      ApiClient.log("startServiceOK");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      main.getSpUtil().putString("TSID", "");
      main.getSpUtil().putBoolean("haveSend", false);
    }
  }
}
