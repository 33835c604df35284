/*
 * Load-more click handler for a detail list adapter; the adapter serves only to reach its page
 * view, whose own load-more task is what runs.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeiboDetailPageView;

final class DetailLoadMoreClickListener implements View.OnClickListener {
	private DetailCommentAdapter adapter;

	DetailLoadMoreClickListener(DetailCommentAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		// Shows progress, then runs the view's load-more task on a new thread.
		WeiboDetailPageView.getProgressDialog(adapter.view).show();
		new Thread(WeiboDetailPageView.getLoadMoreTask(adapter.view)).start();
	}
}
