/*
 * Asks the server, off the main thread, to delete the comment held by the click listener. It then
 * posts the outcome to the detail page's handler: the failure message for an unsuccessful answer,
 * or the fade-and-remove of the row on success.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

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
			// Both outcomes go through the handler because the views may only be changed on the UI
			// thread.
			if (!result.success)
				WeShopDetailPageView.getHandler(parent.adapter.detailView).post(new ShowDeleteResultRunnable(this, result));
			else
				WeShopDetailPageView.getHandler(parent.adapter.detailView).post(new RemoveItemAnimRunnable(this));
		} catch (Exception e) {
			// An exception is logged and its message toasted; the row stays.
			e.printStackTrace();
			WeShopDetailPageView.getHandler(parent.adapter.detailView).post(() -> Toast.makeText(WeShopDetailPageView.getActivity(parent.adapter.detailView), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show());
		}
	}
}
