/*
 * Loads the first page of 20 comments on a background thread, switching between all comments and
 * only the user's own on each run. It stores the self and total counts, marks whether every
 * comment is the user's own, replaces the shared comment list and posts the UI work to the
 * handler.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopCommentListView;

import java.util.ArrayList;

/** 评论列表页面加载任务
 */
public final class CommentListLoadTask implements Runnable{
	
	/** 列表组件 */
	final WeShopCommentListView commentListView;
	
	/** 构造函数  */
	public CommentListLoadTask(WeShopCommentListView view){
		this.commentListView = view;
	}
	
	public void run(){
		try {
			PagedResponse response;
			// Each run flips the filter: with self-only set it loads the base query and clears the
			// flag; otherwise it appends &self=1 and sets it. The query is saved into the action's
			// param before the fetch.
			if(WeShopCommentListView.isSelfOnly(commentListView)){
				WeShopCommentListView.getAction(commentListView).actionParam = WeShopCommentListView.getBaseParams(commentListView);
				response = ApiClient.fetchComments(WeShopCommentListView.getActivity(commentListView), WeShopCommentListView.getAction(commentListView).actionParam, 1, 20);
				WeShopCommentListView.setSelfOnly(commentListView, false);
			}else{
				WeShopCommentListView.getAction(commentListView).actionParam = WeShopCommentListView.getBaseParams(commentListView) + "&self=1";
				response = ApiClient.fetchComments(WeShopCommentListView.getActivity(commentListView), WeShopCommentListView.getAction(commentListView).actionParam, 1, 20);
				WeShopCommentListView.setSelfOnly(commentListView, true);
			}
			// A failed status only closes the dialog and keeps the flipped flag and new param,
			// unlike the empty-page branch.
			if(response.status.success){
				
				//获取评论数目
				WeShopCommentListView.setSelfCount(commentListView, response.commentCount.selfCount); //获取自己的评论数
				WeShopCommentListView.setTotalCount(commentListView, response.commentCount.totalCount); //获取所有的评论数
				
				//评论分页
				if(WeShopCommentListView.getSelfCount(commentListView) == WeShopCommentListView.getTotalCount(commentListView)) //如果所有的评论和自己的评论一样多
					WeShopCommentListView.getPagingState(commentListView).allOwn = true;
				else
					WeShopCommentListView.getPagingState(commentListView).allOwn = false;
				
				// An empty page keeps the old list and resets params to the unfiltered base query
				// and the self-only flag to match.
				if(response.items.size() > 0){
					// The list is cleared and refilled on this background thread, before the UI is
					// told through the posted runnable.
					WeShopCommentListView.getComments(commentListView).clear();
					for(CommentItem item : (ArrayList<CommentItem>) response.items)
						WeShopCommentListView.getComments(commentListView).add(item);
					//刷新界面
					if(WeShopCommentListView.getAdapter(commentListView) != null){
						// The success runnable, which also closes the progress dialog, is posted
						// only when an adapter exists.
						WeShopCommentListView.getUiHandler(commentListView).post(new CommentListLoadSuccessRunnable(this));
					}
				}else{
					WeShopCommentListView.getAction(commentListView).actionParam = WeShopCommentListView.getBaseParams(commentListView);
					WeShopCommentListView.setSelfOnly(commentListView, false);
					// The two posts run in order on the UI handler: the dialog closes, then a
					// short toast says there are no more comments.
					WeShopCommentListView.getUiHandler(commentListView).post(new CommentListLoadFailureRunnable(this));
					WeShopCommentListView.getUiHandler(commentListView).post(() -> Toast.makeText(WeShopCommentListView.getActivity(commentListView) , WeShopCommentListView.getActivity(commentListView).getResources().getString(R.string.lbl_not_have_more), Toast.LENGTH_SHORT).show());
				}
			}else
				WeShopCommentListView.getUiHandler(commentListView).post(new CommentListLoadFailureRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a failed fetch, ends the same way: the dialog closes through
			// the failure runnable.
			WeShopCommentListView.getUiHandler(commentListView).post(new CommentListLoadFailureRunnable(this));
		}
	}
}
