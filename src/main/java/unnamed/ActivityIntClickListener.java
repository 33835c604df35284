/*
 * Forwards a click on any view to the activity's selectTab. The tab index is fixed when the
 * listener is built, and true is always passed as the second argument.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.BaseActivity;

public final class ActivityIntClickListener implements View.OnClickListener {
	private BaseActivity activity;
	private int position;

	public ActivityIntClickListener(BaseActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		activity.selectTab(position, true);
	}
}
