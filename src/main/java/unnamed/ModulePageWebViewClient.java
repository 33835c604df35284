/*
 * Steers the module page's WebView. It logs page starts and refuses pages with SSL errors. When a
 * page finishes, it turns image loading back on, shows the WebView, clears the page's loading flag
 * and syncs cookies. Link clicks go to an outside app, to the app's URL handler, or back to the
 * WebView.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralrotra.client3128840.view.ModulePageView;

public final class ModulePageWebViewClient extends WebViewClient {
    private ModulePageView view;

    public ModulePageWebViewClient(ModulePageView w) {
        this.view = w;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        ApiClient.log("ZhuiDebug", "onPageStarted:" + url);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of a page whose certificate check failed.
        handler.cancel();
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        ApiClient.log("ZhuiDebug", "onPageFinished");
        super.onPageFinished(webView, url);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setVisibility(View.VISIBLE);
        ModulePageView.setLoading(this.view, false);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean result1 = false;
        // mailto:, geo: and tel: links open through an ACTION_VIEW intent and are never loaded in
        // the WebView.
        if (!url.startsWith("mailto:") && !url.startsWith("geo:") && !url.startsWith("tel:")) {
            UrlResult result2 = ApiClient.handleUrl(ModulePageView.getActivity(this.view), url);
            // Other URLs go to handleUrl first. This method returns false, so the WebView loads
            // the URL, only when handleUrl's result asks for the WebView.
            if (result2.loadInWebView) {
                super.shouldOverrideUrlLoading(webView, url);
                result1 = false;
            } else if (result2.type == UrlResultType.ACTIONGROUP) {
                // The value must be an integer string, or parseInt throws NumberFormatException
                // out of this method. A value of "12" becomes a second handleUrl call with
                // "actionitems:12".
                int groupId = Integer.parseInt(result2.value);
                ApiClient.handleUrl(ModulePageView.getActivity(this.view), "actionitems:" + groupId);
                result1 = true;
            } else {
                result1 = true;
            }
        } else {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            ModulePageView.getActivity(this.view).startActivity(intent);
            result1 = true;
        }

        return result1;
    }
}
