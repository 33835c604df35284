/*
 * Adapts a single-Uri ValueCallback to a Uri[] callback, so a picker that yields one file can
 * answer a WebView file chooser.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Hands the one file a picker chose to a newer WebView, which waits for a list of them.
 */
public final class UriArrayCallback
  implements ValueCallback<Uri>
{
  private ValueCallback<Uri[]> callback;

  public UriArrayCallback(ValueCallback<Uri[]> callback)
  {
    this.callback = callback;
  }

  @Override
  public final void onReceiveValue(Uri uri)
  {
    // A null uri stays null, which the WebView file chooser takes as a cancelled choice.
    this.callback.onReceiveValue(uri == null ? null : new Uri[] { uri });
  }
}
