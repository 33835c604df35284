/*
 * Receives results of activities started from the comment list and calls onDetailReturned only
 * when the result code is 222; the request code and intent data are ignored.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopCommentListView;

/** 评论列表返回结果监听器，当从详情界面返回时，强制刷新
 */
public final class CommentListResultListener implements ActivityResultListener{
	
	/** 列表组件 */
	private WeShopCommentListView commentListView;
	
	/** 构造函数 */
	public CommentListResultListener(WeShopCommentListView view){
		this.commentListView = view;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == 222){
			//从详情返回
			WeShopCommentListView.onDetailReturned(commentListView);
		}
	}
}
