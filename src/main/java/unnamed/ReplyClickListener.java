/*
 * Starts a reply to a comment. It highlights and focuses the detail page's comment input, fills it
 * with an "@nickname:" prefix and puts the cursor after that prefix. It then opens the soft
 * keyboard and records on the page the ids that the reply targets.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

final class ReplyClickListener implements View.OnClickListener {
	private CommentListAdapter adapter;
	private CommentItem comment;
	private int position;

	ReplyClickListener(CommentListAdapter parent, CommentItem item, int pos) {
		this.adapter = parent;
		this.comment = item;
		this.position = pos;
	}

	@Override
	public final void onClick(View v) {
		WeShopDetailPageView.getCommentInput(adapter.detailView).setBackgroundResource(R.drawable.comment_text_edit_selected_bg);
		WeShopDetailPageView.getCommentInput(adapter.detailView).requestFocus();
		WeShopDetailPageView.setCommentPrefix(adapter.detailView, "@" + comment.nickname + ":");
		WeShopDetailPageView.getCommentInput(adapter.detailView).setText(WeShopDetailPageView.getCommentPrefix(adapter.detailView));
		// Cursor index is the nickname's length plus the "@" and ":", e.g. "ann" gives "@ann:" and
		// index 5, the end of the text.
		WeShopDetailPageView.getCommentInput(adapter.detailView).setSelection(comment.nickname.length() + 2);
		InputMethodManager imm = (InputMethodManager) WeShopDetailPageView.getCommentInput(adapter.detailView).getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(WeShopDetailPageView.getCommentInput(adapter.detailView), 0);
		// These ids come from the list at the position captured at bind time, not from comment, so
		// the list must still hold that item there.
		WeShopDetailPageView.setReplyUserId(adapter.detailView, ((CommentItem) adapter.items.get(position)).replyUserId);
		WeShopDetailPageView.setReplyToCommentId(adapter.detailView, ((CommentItem) adapter.items.get(position)).commentId);
	}
}
