/*
 * Lets the content web page pick files and show alerts. Each openFileChooser overload, one per
 * signature the WebView may call, stores the page's callback in ContentShowView.mUploadMessage and
 * starts a chooser with request code 1 from the view's context. onJsAlert replaces the WebView's
 * own alert with an app dialog that has a single close button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.MyWebChromeClient;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.ContentShowView;

public final class ContentShowChromeClient extends MyWebChromeClient
{
  private ContentShowView contentView;

  public ContentShowChromeClient(ContentShowView view, WebChromeClient client)
  {
    super(client);
    this.contentView = view;
  }

  @Override
  public final void openFileChooser(ValueCallback callback, String acceptType, String capture)
  {
    this.contentView.mUploadMessage = callback;
    // The first two overloads accept images only and overwrite any callback already stored.
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.addCategory("android.intent.category.OPENABLE");
    intent.setType("image/*");
    this.contentView.context.startActivityForResult(Intent.createChooser(intent, this.contentView.context.getString(R.string.image_chooser)), 1);
  }

  @Override
  public final void openFileChooser(ValueCallback callback, String acceptType)
  {
    this.contentView.mUploadMessage = callback;
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.addCategory("android.intent.category.OPENABLE");
    intent.setType("image/*");
    this.contentView.context.startActivityForResult(Intent.createChooser(intent, this.contentView.context.getString(R.string.image_chooser)), 1);
  }

  @Override
  public final void openFileChooser(ValueCallback callback)
  {
    // This overload does nothing while a callback is still stored, and it accepts any file type.
    if (this.contentView.mUploadMessage == null)
    {
      this.contentView.mUploadMessage = callback;
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.addCategory("android.intent.category.OPENABLE");
      intent.setType("*/*");
      this.contentView.context.startActivityForResult(Intent.createChooser(intent, this.contentView.context.getString(R.string.file_chooser)), 1);
    }
  }

  @Override
  public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    // The dialog is built on MyApplication.currentActivity, not on contentView.context, and cannot
    // be dismissed by the back key since it is not cancelable.
    AlertDialog.Builder builder = new AlertDialog.Builder(MyApplication.currentActivity).setTitle(R.string.warning).setMessage(message).setNegativeButton(R.string.dialog_close, new JsAlertButtonListener(this));
    builder.setCancelable(false);
    builder.create();
    builder.show();
    // The JsResult is cancelled at once, so the page's alert call returns without waiting for the
    // dialog; returning true keeps the WebView from showing its own alert.
    result.cancel();
    return true;
  }
}
