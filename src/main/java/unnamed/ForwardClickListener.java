/*
 * Click handler that calls the content view's forward navigation on every click.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.ContentShowView;

public final class ForwardClickListener implements View.OnClickListener {
	private ContentShowView view;

	public ForwardClickListener(ContentShowView contentshowView) {
		view = contentshowView;
	}

	@Override
	public void onClick(View v) {
		view.forward();
	}
}
