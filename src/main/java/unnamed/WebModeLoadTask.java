/*
 * Asks ApiClient for the app named by the item's actionParam, then opens HtmlModeActivity with the
 * app and its ad as extras. A refused answer shows the server's message and any exception shows
 * the network-error dialog, in both cases only when the context is an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ralrotra.client3128840.HtmlModeActivity;
import cn.ralrotra.client3128840.R;

/**
 * Loads the HTML app the item names ("AppID=" in its parameters) and opens it.
 */
final class WebModeLoadTask
  implements Runnable
{
  private Context context;
  private ActionItem item;

  WebModeLoadTask(Context context, ActionItem item)
  {
    this.context = context;
    this.item = item;
  }

  public final void run()
  {
    try
    {
      WebModeResponse app = ApiClient.getWebMode(this.context, this.item.actionParam);
      if (!app.status.success)
      {
        if (this.context instanceof Activity)
          DialogUtil.showErrorDialog((Activity)this.context, app.status.message, app.status);
        return;
      }
      // A relative url gets the item's server base in front: "/a/index.html" becomes base plus
      // "/a/index.html". An "https" url also starts with "http" and is kept as it is.
      if (!app.webInfo.url.startsWith("http"))
        app.webInfo.url = AppConfig.getBaseUrl(this.context, this.item.serverUrl) + app.webInfo.url;
      Intent intent = new Intent(this.context, HtmlModeActivity.class);
      intent.putExtra("WebModeInfo", app.webInfo);
      intent.putExtra("advInfo", app.advInfo);
      if (!(this.context instanceof Activity))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.context.startActivity(intent);
    }
    catch (Exception e)
    {
      if (this.context instanceof Activity)
        DialogUtil.showErrorDialog((Activity)this.context, this.context.getString(R.string.network_error), null);
    }
  }
}
