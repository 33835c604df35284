/*
 * First half of switching the post detail page to its comment tab: this listener guards and shows
 * progress, and the posted DetailCommentTabRunnable does the switch, reading pageRunnable through
 * this listener.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeiboDetailPageView;

final class DetailCommentTabListener implements View.OnClickListener {
	final DetailPageRunnable pageRunnable;

	DetailCommentTabListener(DetailPageRunnable pageRunnable) {
		this.pageRunnable = pageRunnable;
	}

	public final void onClick(View v) {
		// Does nothing when the comment tab (2) is already current. Otherwise it shows progress
		// and switches after 500 ms.
		if (WeiboDetailPageView.getCurrentTab(pageRunnable.detailView) != 2) {
			WeiboDetailPageView.getProgressDialog(pageRunnable.detailView).show();
			WeiboDetailPageView.getHandler(pageRunnable.detailView)
					.postDelayed(new DetailCommentTabRunnable(this), 500);
		}
	}
}
