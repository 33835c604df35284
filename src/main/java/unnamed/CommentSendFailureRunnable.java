/*
 * Runs on the UI thread after the server rejects a comment, and shows the result's status message
 * through the list view's error display; the input is left as typed.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopCommentListView;

/** 提交评论失败处理任务
 */
final class CommentSendFailureRunnable implements Runnable{
	
	/** 发送评论任务  */
	private CommentSendTask sendTask;
	
	/** 评论结果 */
	private EvaluationResult result;
	
	/** 构造函数 */
	CommentSendFailureRunnable(CommentSendTask task, EvaluationResult result){
		this.sendTask = task;
		this.result = result;
	}
	
	/** 界面处理 */
	public void run(){
		WeShopCommentListView.showError(sendTask.commentListView, WeShopCommentListView.getActivity(sendTask.commentListView), result.status.message);
	}
}
