/*
 * Reports page load errors in the image viewer with a long toast that names the failure. Page
 * completion goes to the default WebViewClient behaviour unchanged.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.ralrotra.client3128840.ImageViewerActivity;
import cn.ralrotra.client3128840.R;

/**
 * 图片浏览器Web客户端 用于检测网页加载完成和加载错误
 * 
 */
public final class ImageViewerWebClient extends WebViewClient {
	
	private ImageViewerActivity activity;
	
	public ImageViewerWebClient(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// The message joins the page_open_failed string and the WebView's error description with a
		// colon.
		Toast.makeText(activity,
				activity.getString(R.string.page_open_failed) + ": " + description,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
