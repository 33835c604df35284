package cn.ralrotra.client3128840;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web views' chrome client: file choosers arrive at openFileChooser on every platform level, and
 * progress goes on to the wrapped client.
 */
public class MyWebChromeClient extends WebChromeClient {
	private WebChromeClient client;

	public MyWebChromeClient(WebChromeClient client) {
		this.client = client;
	}

	public void openFileChooser(ValueCallback callback, String acceptType, String capture) {
	}

	public void openFileChooser(ValueCallback callback, String acceptType) {
	}

	public void openFileChooser(ValueCallback callback) {
	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback filePathCallback, FileChooserParams params) {
		String[] types = params.getAcceptTypes();
		openFileChooser(new FileChooserBridge(filePathCallback), types.length > 0 ? types[0] : "", "");
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		client.onProgressChanged(view, progress);
	}

	/** Hands the one file chosen on to the newer callback, which takes an array. */
	static final class FileChooserBridge implements ValueCallback {
		private ValueCallback callback;

		FileChooserBridge(ValueCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onReceiveValue(Object uri) {
			callback.onReceiveValue(uri == null ? null : new Uri[] { (Uri) uri });
		}
	}
}
