/*
 * Back button handler that goes back in the view's history when it holds more than one entry, and
 * otherwise finishes the hosting activity.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.ContentShowView;

public final class BackClickListener implements View.OnClickListener {
	private ContentShowView view;

	public BackClickListener(ContentShowView contentshowView) {
		view = contentshowView;
	}

	@Override
	public void onClick(View v) {
		if(view.historyback.size()>1)
			view.back();
		 else
		view.context.finish();
	}
}
