package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * The app's helpers around the server: logging, analytics and image URLs.
 */
public final class ApiClient
{
  public static void log(String msg)
  {
    log("ApiClient", msg);
  }

  public static void log(String tag, String msg)
  {
    Log.d(tag, String.valueOf(msg));
  }

  public static void logError(String tag, String msg, Throwable e)
  {
    Log.e(tag, String.valueOf(msg), e);
  }

  /** Analytics of mode "2" have no service here; the calls stay for the screens that make them. */
  public static void startAnalytics(Activity activity)
  {
  }

  public static void resumeAnalytics(Activity activity)
  {
  }

  public static void pauseAnalytics(Activity activity)
  {
  }

  /** The URL of a picture at the given size; a size of 0 leaves it as the server keeps it. */
  public static String getImageUrl(Context context, String url, int width, int height)
  {
    if ((url == null) || (url.equals("")))
      return "";
    if (!url.startsWith("http"))
      url = AppConfig.getBaseUrl(context, "") + (url.startsWith("/") ? "" : "/") + url;
    if ((width <= 0) && (height <= 0))
      return url;
    return url + (url.indexOf('?') < 0 ? "?" : "&") + "w=" + width + "&h=" + height;
  }

  public static String getImageUrl(Context context, String url, int width)
  {
    return getImageUrl(context, url, width, width);
  }

  /** One page of the chat with a user, newest message first. */
  public static MessageHistoryResult getMessageHistory(Context context, long targetId, int pageSize, int page) throws Exception
  {
    return new MessageHistoryResult(HttpClient.request(context, AppConfig.getBaseUrl(context, "") + "/weshop/user/WsMsgList." + AppConfig.extension + "?toUID=" + targetId + "&PageSize=" + pageSize + "&CurrentPage=" + page + AppConfig.getCommonParams(context), 0, false, false));
  }

  /** One page of the user's conversations, each with its last message. */
  public static MessageLastResult getLastMessages(Context context, int pageSize, int page) throws Exception
  {
    return new MessageLastResult(HttpClient.request(context, AppConfig.getBaseUrl(context, "") + "/weshop/user/WsMsgLast." + AppConfig.extension + "?PageSize=" + pageSize + "&CurrentPage=" + page + AppConfig.getCommonParams(context), 0, false, false));
  }
}
