/*
 * Web view client of the HTML app. It records each finished page's URL on the activity and lets
 * ApiClient decide, for every link, whether the web view loads it or the app handles it.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links in the HTML app's view and runs the app's action links.
 */
final class HtmlWebViewClient
  extends WebViewClient
{
  private HtmlModeInitRunnable wrapper;

  HtmlWebViewClient(HtmlModeInitRunnable wrapper)
  {
    this.wrapper = wrapper;
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    // The init blocks network images so that the text shows first.
    view.getSettings().setBlockNetworkImage(false);
    this.wrapper.owner.activity.pageUrl = url;
    super.onPageFinished(view, url);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    UrlResult result = ApiClient.handleUrl(this.wrapper.owner.activity, url);
    // Returning false lets the web view load the URL itself; returning true means the app took it.
    if (result.loadInWebView)
      return false;
    if (result.type == UrlResultType.ACTIONGROUP)
      ApiClient.handleUrl(this.wrapper.owner.activity, "actionitems:" + result.value);
    return true;
  }
}
