/*
 * Runs on the UI thread after a failed or empty comment load, and only closes the progress dialog.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopCommentListView;

/** 提交初始化页面数据到失败处理任务
 */
final class CommentListLoadFailureRunnable implements Runnable{
	
	/** 评论加载任务 */
	private CommentListLoadTask loadTask;
	
	/** 构造函数 */
	CommentListLoadFailureRunnable(CommentListLoadTask task){
		this.loadTask = task;
	}
	
	/** 界面处理 */
	public void run(){
		WeShopCommentListView.getProgressDialog(loadTask.commentListView).dismiss();
	}
}
