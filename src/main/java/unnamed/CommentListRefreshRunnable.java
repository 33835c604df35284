/*
 * Runnable wrapper that calls refreshList on the given comment list view, for posting to a handler
 * or thread.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopCommentListView;

/** 评论列表刷新任务
 */
public final class CommentListRefreshRunnable implements Runnable{
	
	/** 列表组件 */
	private WeShopCommentListView commentListView;
	
	/** 构造函数 */
	public CommentListRefreshRunnable(WeShopCommentListView view){
		this.commentListView = view;
	}
	
	public void run() {
		WeShopCommentListView.refreshList(commentListView); //刷新列表
	}
}
