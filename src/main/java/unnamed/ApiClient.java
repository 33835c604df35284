package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.net.URLEncoder;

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

  /** One page of a content list (screens 1, 2, 3, 5); pageSize 0 leaves the size to the server. */
  public static ItemListResult fetchItems(Context context, ItemListRequest request, String keyword, int page, int pageSize, String order) throws Exception
  {
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/content/WsItemList." + AppConfig.extension + "?" + request.params + "&ParentID=" + URLEncoder.encode(request.parentId, "UTF-8") + "&Keyword=" + URLEncoder.encode(keyword, "UTF-8") + "&Page=" + page + "&PageSize=" + pageSize + "&" + order + AppConfig.getCommonParams(context);
    return new ItemListResult(HttpClient.request(context, url, 0, false, false));
  }

  /** One item picked at random from a list, for a shake. */
  public static ItemListResult fetchShakeItem(Context context, String params) throws Exception
  {
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/content/WsShake." + AppConfig.extension + "?" + params + AppConfig.getCommonParams(context);
    return new ItemListResult(HttpClient.request(context, url, 0, false, false));
  }

  public static GoodsListResult getGoodsList(Context context, String params, int page, int pageSize) throws Exception
  {
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/content/WsGoodsList." + AppConfig.extension + "?" + params + "&Page=" + page + "&PageSize=" + pageSize + AppConfig.getCommonParams(context);
    return new GoodsListResult(HttpClient.request(context, url, 0, false, false));
  }

  public static ModuleInfo fetchModule(Context context, String moduleId, String moduleKey) throws Exception
  {
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/content/WsModule." + AppConfig.extension + "?SourceID=" + URLEncoder.encode(moduleId, "UTF-8") + "&" + moduleKey + AppConfig.getCommonParams(context);
    return new ModuleInfo(HttpClient.request(context, url, 0, false, false));
  }

  /** A page of an article, by the item's parameters or by a link's URL, laid out for the width. */
  public static ContentShowInfo getContentShowInfo(Context context, String sourceId, int actionId, String link, String params, int page, int noOptimize, String navId, String refresh, int width, ActionItem item, boolean forceRefresh) throws Exception
  {
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/content/WsContentShow." + AppConfig.extension + "?" + params + "&SourceID=" + URLEncoder.encode(sourceId, "UTF-8") + "&ActionID=" + actionId + "&Url=" + URLEncoder.encode(link, "UTF-8") + "&Page=" + page + "&NoOptimize=" + noOptimize + "&NavID=" + URLEncoder.encode(navId, "UTF-8") + "&Refresh=" + refresh + "&Width=" + width + AppConfig.getCommonParams(context);
    return new ContentShowInfo(HttpClient.request(context, url, item.cacheTime, !forceRefresh, false));
  }

  /** How a web view treats a link: web addresses load in it; the app's own links are left to the web area. */
  public static UrlResult handleUrl(Context context, String url)
  {
    UrlResult result = new UrlResult();
    result.loadInWebView = url.startsWith("http:") || url.startsWith("https:") || url.startsWith("about:") || url.startsWith("data:");
    return result;
  }
}
