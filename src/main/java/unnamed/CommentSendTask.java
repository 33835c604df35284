package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.view.WeShopCommentListView;

/** 提交评论任务
 */
public final class CommentSendTask implements Runnable{
	
	/** 列表组件 */
	final WeShopCommentListView commentListView;
	
	public CommentSendTask(WeShopCommentListView view){
		this.commentListView = view;
	}
	public void run() {
		try {
			// params is split on '&', and the values of the second and third pairs become shop id
			// and record id. For example "a&s=5&r=9" gives 5 and 9. A shorter or non-numeric
			// string throws, and the send ends with a printed trace and a toast of the message.
			String[] paramstrings = WeShopCommentListView.getAction(commentListView).actionParam.split("&");
			long shopId = Long.parseLong(paramstrings[1].split("=")[1]);
			long recid = Long.parseLong(paramstrings[2].split("=")[1]);
			// Reply ids are reset to 0 unless the input still contains the reply prefix, so
			// deleting the prefix turns a reply into a plain comment.
			if(WeShopCommentListView.getReplyPrefix(commentListView) == null || WeShopCommentListView.getCommentInput(commentListView).getText().toString().indexOf(WeShopCommentListView.getReplyPrefix(commentListView)) == -1){
				WeShopCommentListView.setReplyUserId(commentListView, 0L);
				WeShopCommentListView.setReplyCommentId(commentListView, 0L);
			}
			EvaluationResult evaluationResult = ApiClient.sendComment(WeShopCommentListView.getActivity(commentListView), shopId , WeShopCommentListView.getCommentInput(commentListView).getText().toString(), WeShopCommentListView.getReplyUserId(commentListView), WeShopCommentListView.getReplyCommentId(commentListView), recid, "", "");
			if(evaluationResult.status.success)
				WeShopCommentListView.getUiHandler(commentListView).post(new CommentSendSuccessRunnable(this, evaluationResult));
			else
				WeShopCommentListView.getUiHandler(commentListView).post(new CommentSendFailureRunnable(this, evaluationResult));
		} catch (Exception e) {
			e.printStackTrace();
			WeShopCommentListView.getUiHandler(commentListView).post(() -> Toast.makeText(WeShopCommentListView.getActivity(commentListView), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show());
		}
	}
}
