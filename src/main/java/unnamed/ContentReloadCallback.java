/*
 * Reload callback that reloads the current page in the view's WebView each time it fires.
 */
package unnamed;

import cn.ralrotra.client3128840.view.ContentShowView;

public final class ContentReloadCallback implements ReloadCallback {
	private ContentShowView view;

	public ContentReloadCallback(ContentShowView contentshowView) {
		view = contentshowView;

	}

	@Override
	public void onReload() {

		view.webView.reload();

	}

}
