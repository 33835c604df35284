/*
 * Replaces the WebView's JavaScript alert with an app dialog that shows the alert message and a
 * close button. The constructor passes only the wrapped client on and does not keep the detail
 * view.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.MyWebChromeClient;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAroundDetailView;

public final class JsAlertChromeClient extends MyWebChromeClient {
    public JsAlertChromeClient(WeShopAroundDetailView w, WebChromeClient webChromeClient) {
        super(webChromeClient);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The dialog is built on the activity in front.
        AlertDialog.Builder builder = (new AlertDialog.Builder(MyApplication.currentActivity)).setTitle(R.string.warning).setMessage(message)
                .setNegativeButton(R.string.dialog_close, new DialogCancelListener(this));
        builder.setCancelable(true);
        builder.create();
        builder.show();
        // The JavaScript call is released at once instead of when the dialog closes. Returning
        // true keeps the WebView from showing its own alert.
        result.cancel();
        return true;
    }
}
