/*
 * Click handler that asks the content view to refresh on every click, with no checks of its own.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.ContentShowView;

public final class RefreshClickListener implements View.OnClickListener {
	private ContentShowView view;

	public RefreshClickListener(ContentShowView contentshowView) {
		view = contentshowView;
	}

	@Override
	public void onClick(View v) {
		view.refresh();
	}
}
