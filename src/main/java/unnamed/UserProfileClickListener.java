/*
 * Opens a commenter's profile through the shared action handler when the avatar is tapped; user
 * ids of zero or below do nothing.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

final class UserProfileClickListener implements View.OnClickListener {
	private CommentListAdapter adapter;
	private CommentItem comment;

	UserProfileClickListener(CommentListAdapter parent, CommentItem item) {
		this.adapter = parent;
		this.comment = item;
	}

	@Override
	public final void onClick(View view) {
		if (comment.userId > 0L) {
			ActionItem actionItem = new ActionItem();
			actionItem.actionId = 200009;
			// The id goes in as a query fragment, e.g. user 42 gives "&hpUid=42".
			actionItem.actionParam = "&hpUid=" + comment.userId;
			DialogUtil.handleAction(WeShopDetailPageView.getActivity(adapter.detailView), actionItem, null);
		}
	}
}
