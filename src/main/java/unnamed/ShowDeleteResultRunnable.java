/*
 * Shows the message of an unsuccessful delete answer on the detail page, run through the page's
 * handler.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

final class ShowDeleteResultRunnable implements Runnable {
	private DeleteCommentRunnable parent;
	private LoadResult result;

	ShowDeleteResultRunnable(DeleteCommentRunnable parent, LoadResult result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public final void run() {
		WeShopDetailPageView.showDeleteResult(parent.parent.adapter.detailView,
				WeShopDetailPageView.getActivity(parent.parent.adapter.detailView), result.message);
	}
}
