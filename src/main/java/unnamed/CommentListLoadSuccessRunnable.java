/*
 * Runs on the UI thread after comments load. It closes the progress dialog, sets the self-filter
 * button image from the self-only flag and refreshes the list.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopCommentListView;

/** 提交初始化页面数据到成功处理任务
 */
final class CommentListLoadSuccessRunnable implements Runnable{
	
	/** 评论加载任务 */
	private CommentListLoadTask loadTask;
	
	/** 构造函数 */
	CommentListLoadSuccessRunnable(CommentListLoadTask task){
		this.loadTask = task;
	}
	
	/** 界面处理*/
	public void run(){
		WeShopCommentListView.getProgressDialog(loadTask.commentListView).dismiss();
		// The load task flips the flag before posting this, so here it is the filter the list now
		// shows: true picks the "off" image, false the "on" one.
		if(WeShopCommentListView.isSelfOnly(loadTask.commentListView)){
			WeShopCommentListView.getSelfButton(loadTask.commentListView).setImageDrawable(WeShopCommentListView.getActivity(loadTask.commentListView).getResources().getDrawable(R.drawable.bt_self_comment_off));
			
		}else{
			WeShopCommentListView.getSelfButton(loadTask.commentListView).setImageDrawable(WeShopCommentListView.getActivity(loadTask.commentListView).getResources().getDrawable(R.drawable.bt_self_coemment_on));
		}
		WeShopCommentListView.getAdapter(loadTask.commentListView).notifyDataSetChanged();
	}
}
