/*
 * Passes page load progress to the activity's window progress bar. WebView's 0 to 100 is scaled
 * onto Activity.setProgress's 0 to 10000, so 45 becomes 4500.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralrotra.client3128840.ImageViewerActivity;

/**
 * 浏览器视图的状态改变监听器 用于改变loadingBar
 * 
 */
public final class ImageViewerChromeClient extends WebChromeClient {
	
	private ImageViewerActivity activity;
	
	public ImageViewerChromeClient(ImageViewerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.setProgress(newProgress * 100);
	}
}
