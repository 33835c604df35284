/*
 * Runs on the UI thread after a comment is accepted. It hides the keyboard, empties and unfocuses
 * the input, resets its background, and puts the returned comment at the top of the list.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopCommentListView;

/** 提交评论成功处理任务
 */
final class CommentSendSuccessRunnable implements Runnable{
	
	/** 发送评论 */
	private CommentSendTask sendTask;
	
	/** 评论结果 */
	private EvaluationResult result;
	
	/** 构造函数 */
	CommentSendSuccessRunnable(CommentSendTask task, EvaluationResult result){
		this.sendTask = task;
		this.result = result;
	}
	
	/** 界面处理 */
	public void run(){
		WeShopCommentListView.getInputManager(sendTask.commentListView).hideSoftInputFromWindow(WeShopCommentListView.getCommentInput(sendTask.commentListView).getWindowToken(), 0);
		WeShopCommentListView.getCommentInput(sendTask.commentListView).setText("");
		WeShopCommentListView.getCommentInput(sendTask.commentListView).setBackgroundResource(R.drawable.weshop_bar_comment);
		WeShopCommentListView.getCommentInput(sendTask.commentListView).clearFocus();
		// Inserting at index 0 shows the new comment first without a reload; the adapter then
		// redraws from the shared list.
		WeShopCommentListView.getComments(sendTask.commentListView).add(0, result.comment);
		WeShopCommentListView.getAdapter(sendTask.commentListView).notifyDataSetChanged();
	}
}
