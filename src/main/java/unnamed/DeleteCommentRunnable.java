package unnamed;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * Sends the delete request off the UI thread. The outcome is posted back through the view's
 * handler.
 */
final class DeleteCommentRunnable implements Runnable {
	final DeleteClickListener parent;

	DeleteCommentRunnable(DeleteClickListener outer) {
		this.parent = outer;
	}

	@Override
	public final void run() {
		try {
			LoadResult result = ApiClient.deleteComment(WeShopDetailPageView.getActivity(parent.adapter.detailView),
					parent.comment.commentId);
			if (!result.success)
				WeShopDetailPageView.getHandler(parent.adapter.detailView).post(new ShowDeleteResultRunnable(this, result));
			else
				WeShopDetailPageView.getHandler(parent.adapter.detailView).post(new RemoveItemAnimRunnable(this));
		} catch (Exception e) {
			// Exceptions are only logged; nothing is posted, so the row stays and no message
			// appears.
			e.printStackTrace();
		}
	}
}
