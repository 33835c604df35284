/*
 * Click listener that finishes the given argue activity, closing that screen when the view is
 * tapped.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.WeShopArgueActivity;

public final class ArgueBackListener implements View.OnClickListener {
	private WeShopArgueActivity activity;

	public ArgueBackListener(WeShopArgueActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
