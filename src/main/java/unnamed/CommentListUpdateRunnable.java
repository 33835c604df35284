/*
 * Has the same body as the refresh runnable: when run, it calls refreshList on the given comment
 * list view.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopCommentListView;

/** 评论列表更新任务
 */
public final class CommentListUpdateRunnable implements Runnable{
	
	/** 列表组件 */
	private WeShopCommentListView commentListView;
	
	/** 构造函数 */
	public CommentListUpdateRunnable(WeShopCommentListView view){
		this.commentListView = view;
	}
	
	public void run() {
		WeShopCommentListView.refreshList(commentListView); //刷新列表
	}
}
