/*
 * Wraps the server calls. Each call builds a URL from AppConfig's base URL, a path ending in
 * AppConfig.extension, the call's own query and AppConfig's common parameters, then hands
 * HttpClient's JSON answer to a response type's constructor. It also holds logging, dialog helpers
 * and the building of image URLs. Every server call declares Exception, so callers must catch it;
 * ActionGroupLoadTask, for one, runs its call on its own thread.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
    // String.valueOf turns a null message into the text null, so Log never receives null.
    Log.d(tag, String.valueOf(msg));
  }

  public static void logError(String tag, String msg, Throwable e)
  {
    Log.e(tag, String.valueOf(msg), e);
  }

  /** A message dialog with a title, an icon and an OK button. */
  public static void showAlert(Activity activity, String title, String message, int icon)
  {
    // The OK button has no listener, so it only closes the dialog.
    new AlertDialog.Builder(activity).setIcon(icon).setTitle(title).setMessage(message).setPositiveButton(cn.ralrotra.client3128840.R.string.ok, null).show();
  }

  /** Shows a spinning progress dialog and hands it back for dismissing. */
  public static ProgressDialog showProgress(Activity activity, String title, String message, boolean cancelable)
  {
    // An indeterminate spinner; cancelable decides whether the back key can close it.
    return ProgressDialog.show(activity, title, message, true, cancelable);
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
    // Null or empty input gives the empty string.
    if ((url == null) || (url.equals("")))
      return "";
    // Anything not starting with http is taken as a path on the base URL, joined by exactly one
    // slash: "img/a.png" and "/img/a.png" both become the base plus "/img/a.png".
    if (!url.startsWith("http"))
      url = AppConfig.getBaseUrl(context, "") + (url.startsWith("/") ? "" : "/") + url;
    // The URL stays unsized only when both sizes are 0 or less.
    if ((width <= 0) && (height <= 0))
      return url;
    // One positive size is enough to add both; e.g. a.jpg?id=3 at 100 by 0 gets &w=100&h=0, and
    // a.jpg at 100 by 100 gets ?w=100&h=100.
    return url + (url.indexOf('?') < 0 ? "?" : "&") + "w=" + width + "&h=" + height;
  }

  public static String getImageUrl(Context context, String url, int width)
  {
    // Square size: width is used for both sides.
    return getImageUrl(context, url, width, width);
  }

  /** Marks the thing with the given id as the user's favourite. */
  public static FavoriteResponse addFavorite(Context context, long targetId) throws Exception
  {
    return new FavoriteResponse(HttpClient.request(context, AppConfig.getBaseUrl(context, "") + "/weshop/favorite/WsFavoriteAdd." + AppConfig.extension + "?TargetID=" + targetId + AppConfig.getCommonParams(context), 0, true, false));
  }

  public static FavoriteResponse removeFavorite(Context context, long favoriteId) throws Exception
  {
    // Takes the favourite's own id as FavoriteID, not the id of the thing marked.
    return new FavoriteResponse(HttpClient.request(context, AppConfig.getBaseUrl(context, "") + "/weshop/favorite/WsFavoriteRemove." + AppConfig.extension + "?FavoriteID=" + favoriteId + AppConfig.getCommonParams(context), 0, true, false));
  }

  /** Sends a comment on a shop, or a reply to one of its comments (reply ids 0 for none). */
  public static EvaluationResult sendComment(Context context, long shopId, String text, long replyUserId, long replyCommentId, long recId, String picIds, String extra) throws Exception
  {
    // The text, picture ids and extra are URL-encoded, so a null in any of them makes URLEncoder
    // throw; the reply ids are sent as given.
    return new EvaluationResult(HttpClient.request(context, AppConfig.getBaseUrl(context, "") + "/weshop/shop/WsCommentSend." + AppConfig.extension + "?ShopID=" + shopId + "&Content=" + URLEncoder.encode(text, "UTF-8") + "&ReplyUserID=" + replyUserId + "&ReplyCommentID=" + replyCommentId + "&RecID=" + recId + "&PicIds=" + URLEncoder.encode(picIds, "UTF-8") + "&Extra=" + URLEncoder.encode(extra, "UTF-8") + AppConfig.getCommonParams(context), 0, false, false));
  }

  /** A page of a shop's comments; params name the shop ("&ShopID=..&RecID=..", "&self=1" for the user's own). */
  public static PagedResponse fetchComments(Context context, String params, int page, int pageSize) throws Exception
  {
    // params is inserted as it stands, so callers pass ready query text.
    return new PagedResponse(HttpClient.request(context, AppConfig.getBaseUrl(context, "") + "/weshop/shop/WsCommentList." + AppConfig.extension + "?" + params + "&Page=" + page + "&PageSize=" + pageSize + AppConfig.getCommonParams(context), 0, false, false));
  }

  public static LoadResult deleteComment(Context context, long commentId) throws Exception
  {
    // Only StatusInfo is kept; getJSONObject throws if the answer lacks it, unlike the
    // optJSONObject the response classes use.
    return new LoadResult(HttpClient.request(context, AppConfig.getBaseUrl(context, "") + "/weshop/shop/WsCommentDelete." + AppConfig.extension + "?CommentID=" + commentId + AppConfig.getCommonParams(context), 0, true, false).getJSONObject("StatusInfo"));
  }

  /** The logged-in user's receiver addresses. */
  public static ReceiverAddress getReceiverAddress(Context context) throws Exception
  {
    // There are no parameters of its own; the query is just the common parameters.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/user/WsReceiverList." + AppConfig.extension + "?" + AppConfig.getCommonParams(context);
    return new ReceiverAddress(HttpClient.request(context, url, 0, true, false));
  }

  /** Saves a changed receiver address under its id, with the parameters of a new one. */
  public static LoadResult updateAddress(Context context, ReceiverInfo info) throws Exception
  {
    // Region ids and IsDefault go in as plain values; the free-text fields are URL-encoded, so a
    // null in any of them throws.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/user/WsReceiverUpdate." + AppConfig.extension + "?ReceiverId=" + info.id + "&Province=" + info.province + "&City=" + info.city + "&District=" + info.district + "&postCode=" + URLEncoder.encode(info.postCode, "UTF-8") + "&address=" + URLEncoder.encode(info.address, "UTF-8") + "&receiverName=" + URLEncoder.encode(info.name, "UTF-8") + "&mobileNumber=" + URLEncoder.encode(info.mobile, "UTF-8") + "&areaCode=" + URLEncoder.encode(info.areaCode, "UTF-8") + "&phoneNumber=" + URLEncoder.encode(info.phone, "UTF-8") + "&phoneExt=" + URLEncoder.encode(info.phoneExt, "UTF-8") + "&IsDefault=" + info.isDefault + AppConfig.getCommonParams(context);
    // As in deleteComment, a missing StatusInfo throws.
    return new LoadResult(HttpClient.request(context, url, 0, true, false).getJSONObject("StatusInfo"));
  }

  /** The child regions of a region; 1 gives the provinces. */
  public static CityListResponse loadCityList(Context context, int parentId) throws Exception
  {
    // AddressLoadTask passes 1 here for the first level.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/user/WsCityList." + AppConfig.extension + "?parentId=" + parentId + AppConfig.getCommonParams(context);
    return new CityListResponse(HttpClient.request(context, url, 0, true, false));
  }

  /**
   * What a link in a web page asks for: a page for the view (http, https, file), or an action group
   * ("actiongroup:n"). "actionitems:n" opens action group n.
   */
  public static UrlResult handleUrl(Context context, String url)
  {
    UrlResult result = new UrlResult();
    // actionitems: is checked first; it starts ActionGroupLoadTask on a new thread and returns the
    // result without setting any field.
    if (url.startsWith("actionitems:"))
    {
      new Thread(new ActionGroupLoadTask(context, url.substring("actionitems:".length()))).start();
    }
    else if (url.startsWith("actiongroup:"))
    {
      // e.g. actiongroup:12 sets value to "12"; opening the group is left to the caller.
      result.type = UrlResultType.ACTIONGROUP;
      result.value = url.substring("actiongroup:".length());
    }
    else
    {
      // The prefixes are case-sensitive, so HTTP: is not loaded; any other scheme sets
      // loadInWebView to false.
      result.loadInWebView = (url.startsWith("http:")) || (url.startsWith("https:")) || (url.startsWith("file:"));
    }
    return result;
  }

  public static ActionGroupResponse getActionGroup(Context context, String groupId) throws Exception
  {
    // The group id is URL-encoded, unlike the raw parameter strings of most other calls.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/web/WsActionGroup." + AppConfig.extension + "?GroupID=" + URLEncoder.encode(groupId, "UTF-8") + AppConfig.getCommonParams(context);
    return new ActionGroupResponse(HttpClient.request(context, url, 0, true, false));
  }

  /** The HTML app that the parameters ("AppID=..") name. */
  public static WebModeResponse getWebMode(Context context, String params) throws Exception
  {
    // params is inserted as it stands.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/web/WsWebApp." + AppConfig.extension + "?" + params + AppConfig.getCommonParams(context);
    return new WebModeResponse(HttpClient.request(context, url, 0, true, false));
  }

  /** The price of a buy-now order of count pieces of the sku, sent to the receiver. */
  public static PriceResult loadPrice(Context context, String itemParam, int count, long receiverId, long skuId) throws Exception
  {
    // itemParam is raw query text naming the goods; the count, receiver and sku are numbers.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/order/WsOrderPrice." + AppConfig.extension + "?" + itemParam + "&BuyCount=" + count + "&ReceiverId=" + receiverId + "&SkuID=" + skuId + AppConfig.getCommonParams(context);
    return new PriceResult(HttpClient.request(context, url, 0, true, false));
  }

  /** One page of the user's orders; filter is the screen's "FilterType=.." parameter. */
  public static OrderData getOrderList(Context context, String filter, int pageSize, int page) throws Exception
  {
    // Paging here uses CurrentPage, while the content lists use Page.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/order/WsOrderList." + AppConfig.extension + "?" + filter + "&PageSize=" + pageSize + "&CurrentPage=" + page + AppConfig.getCommonParams(context);
    return new OrderData(HttpClient.request(context, url, 0, true, false));
  }

  /** One order in full; id is the parameters naming it ("OrderID=.."). */
  public static OrderDetail loadOrderDetail(Context context, String id) throws Exception
  {
    // id is raw query text, not a bare number.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/order/WsOrderDetail." + AppConfig.extension + "?" + id + AppConfig.getCommonParams(context);
    return new OrderDetail(HttpClient.request(context, url, 0, true, false));
  }

  /** The logistics entries of the parcel the parameters name. */
  public static LogisticLoadResult getLogistic(Context context, String param) throws Exception
  {
    // param is raw query text.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/order/WsOrderLogistic." + AppConfig.extension + "?" + param + AppConfig.getCommonParams(context);
    return new LogisticLoadResult(HttpClient.request(context, url, 0, true, false));
  }

  /** One page of a content list (screens 1, 2, 3, 5); pageSize 0 leaves the size to the server. */
  public static ItemListResult fetchItems(Context context, ItemListRequest request, String keyword, int page, int pageSize, String order) throws Exception
  {
    // request.params is raw, parentId and keyword are encoded, and order is appended after its own
    // & as raw text.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/content/WsItemList." + AppConfig.extension + "?" + request.params + "&ParentID=" + URLEncoder.encode(request.parentId, "UTF-8") + "&Keyword=" + URLEncoder.encode(keyword, "UTF-8") + "&Page=" + page + "&PageSize=" + pageSize + "&" + order + AppConfig.getCommonParams(context);
    // The fourth request argument is false here, as in the other content and message calls, while
    // the account and order calls pass true.
    return new ItemListResult(HttpClient.request(context, url, 0, false, false));
  }

  /** One item picked at random from a list, for a shake. */
  public static ItemListResult fetchShakeItem(Context context, String params) throws Exception
  {
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/content/WsShake." + AppConfig.extension + "?" + params + AppConfig.getCommonParams(context);
    // The answer is parsed the same way as in fetchItems.
    return new ItemListResult(HttpClient.request(context, url, 0, false, false));
  }

  public static GoodsListResult getGoodsList(Context context, String params, int page, int pageSize) throws Exception
  {
    // params is raw query text, followed by the paging values.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/content/WsGoodsList." + AppConfig.extension + "?" + params + "&Page=" + page + "&PageSize=" + pageSize + AppConfig.getCommonParams(context);
    return new GoodsListResult(HttpClient.request(context, url, 0, false, false));
  }

  public static ModuleInfo fetchModule(Context context, String moduleId, String moduleKey) throws Exception
  {
    // moduleId is encoded; moduleKey is raw query text joined with &.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/content/WsModule." + AppConfig.extension + "?SourceID=" + URLEncoder.encode(moduleId, "UTF-8") + "&" + moduleKey + AppConfig.getCommonParams(context);
    return new ModuleInfo(HttpClient.request(context, url, 0, false, false));
  }

  /** A page of an article, by the item's parameters or by a link's URL, laid out for the width. */
  public static ContentShowInfo getContentShowInfo(Context context, String sourceId, int actionId, String link, String params, int page, int noOptimize, String navId, String refresh, int width, ActionItem item, boolean forceRefresh) throws Exception
  {
    // link, sourceId and navId are encoded; params and refresh are raw.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/content/WsContentShow." + AppConfig.extension + "?" + params + "&SourceID=" + URLEncoder.encode(sourceId, "UTF-8") + "&ActionID=" + actionId + "&Url=" + URLEncoder.encode(link, "UTF-8") + "&Page=" + page + "&NoOptimize=" + noOptimize + "&NavID=" + URLEncoder.encode(navId, "UTF-8") + "&Refresh=" + refresh + "&Width=" + width + AppConfig.getCommonParams(context);
    // The item's cacheTime and the inverse of forceRefresh fill the two request slots that other
    // calls fill with 0 and a fixed flag.
    return new ContentShowInfo(HttpClient.request(context, url, item.cacheTime, !forceRefresh, false));
  }

  /** A page of the shops near the user in a category (0: all) whose names hold the keyword ("": any). */
  public static AroundResult fetchAroundShops(Context context, int categoryId, String keyword, int page, int pageSize) throws Exception
  {
    // keyword is encoded, so "" sends an empty Keyword.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/shoploc/WsLocList." + AppConfig.extension + "?CategoryID=" + categoryId + "&Keyword=" + URLEncoder.encode(keyword, "UTF-8") + "&Page=" + page + "&PageSize=" + pageSize + AppConfig.getCommonParams(context);
    return new AroundResult(HttpClient.request(context, url, 0, false, false));
  }

  /** One page of the chat with a user, newest message first. */
  public static MessageHistoryResult getMessageHistory(Context context, long targetId, int pageSize, int page) throws Exception
  {
    // The chat partner goes in as toUID, with the paging as PageSize and CurrentPage.
    return new MessageHistoryResult(HttpClient.request(context, AppConfig.getBaseUrl(context, "") + "/weshop/user/WsMsgList." + AppConfig.extension + "?toUID=" + targetId + "&PageSize=" + pageSize + "&CurrentPage=" + page + AppConfig.getCommonParams(context), 0, false, false));
  }

  /** One page of the user's conversations, each with its last message. */
  public static MessageLastResult getLastMessages(Context context, int pageSize, int page) throws Exception
  {
    return new MessageLastResult(HttpClient.request(context, AppConfig.getBaseUrl(context, "") + "/weshop/user/WsMsgLast." + AppConfig.extension + "?PageSize=" + pageSize + "&CurrentPage=" + page + AppConfig.getCommonParams(context), 0, false, false));
  }

  /** A user's home; plusParams "&hpUid=N" names the user, without it the logged-in user's own. */
  public static UserInfoResponse fetchUserInfo(Context context, String plusParams) throws Exception
  {
    // plusParams is inserted raw, so callers include its leading &.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/social/WsUserInfo." + AppConfig.extension + "?" + plusParams + AppConfig.getCommonParams(context);
    return new UserInfoResponse(HttpClient.request(context, url, 0, true, false));
  }

  /** One page of the entries of the logged-in user's friends, newest first. */
  public static FriendDynamicPage loadFriendDynamics(Context context, int page, int pageSize) throws Exception
  {
    // Paging uses Page and PageSize here.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/social/WsFriendDynamic." + AppConfig.extension + "?Page=" + page + "&PageSize=" + pageSize + AppConfig.getCommonParams(context);
    return new FriendDynamicPage(HttpClient.request(context, url, 0, true, false));
  }

  /** A user's shop personal centre ("&hpUid=N" in params) with one page of its goods. */
  public static HomePageResult getHomePage(Context context, String params, int page, int pageSize) throws Exception
  {
    // params is raw text; the paging values follow it.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/social/WsHomePage." + AppConfig.extension + "?" + params + "&Page=" + page + "&PageSize=" + pageSize + AppConfig.getCommonParams(context);
    return new HomePageResult(HttpClient.request(context, url, 0, true, false));
  }

  /** A post ("WeiboID=N" in params) with the first page of its forwards and of its comments. */
  public static DetailResponse getWeiboDetail(Context context, String params) throws Exception
  {
    // params is raw text and must name the post.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/social/WsWeiboDetail." + AppConfig.extension + "?" + params + AppConfig.getCommonParams(context);
    return new DetailResponse(HttpClient.request(context, url, 0, true, false));
  }

  /** A further page of a post's forwards or comments, by the parameters its previous page gave. */
  public static DetailPage getWeiboPage(Context context, String params) throws Exception
  {
    // params comes from the previous page and is inserted as it stands.
    String url = AppConfig.getBaseUrl(context, "") + "/weshop/social/WsWeiboPage." + AppConfig.extension + "?" + params + AppConfig.getCommonParams(context);
    return new DetailPage(HttpClient.request(context, url, 0, true, false));
  }
}
