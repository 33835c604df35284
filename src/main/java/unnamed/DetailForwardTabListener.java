/*
 * Guards and delays the switch to the forward tab; DetailForwardTabRunnable does the switch later
 * on the page handler, reaching pageRunnable through this listener's package-visible field.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeiboDetailPageView;

final class DetailForwardTabListener implements View.OnClickListener {
	final DetailPageRunnable pageRunnable;

	DetailForwardTabListener(DetailPageRunnable pageRunnable) {
		this.pageRunnable = pageRunnable;
	}

	public final void onClick(View v) {
		// Does nothing when the forward tab (1) is already current. Otherwise it shows progress
		// and switches after 500 ms.
		if (WeiboDetailPageView.getCurrentTab(pageRunnable.detailView) != 1) {
			WeiboDetailPageView.getProgressDialog(pageRunnable.detailView).show();
			WeiboDetailPageView.getHandler(pageRunnable.detailView)
					.postDelayed(new DetailForwardTabRunnable(this), 500);
		}
	}
}
