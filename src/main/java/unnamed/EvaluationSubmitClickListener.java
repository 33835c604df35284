/*
 * On a submit click, hides the soft keyboard. It then either toasts that the evaluation is not
 * ready, or joins the ids of the uploaded pictures and starts an EvaluationSubmitRunnable on a new
 * thread to send them with the text.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;

public final class EvaluationSubmitClickListener implements View.OnClickListener {

	/**
	 * Both fields are package-private so EvaluationSubmitRunnable can read the view and the
	 * action.
	 */
	final WeShopEvaluationView view;

	final ActionItem actionItem;

	public EvaluationSubmitClickListener(WeShopEvaluationView view,
			ActionItem item) {
		this.view = view;
		actionItem = item;
	}

	@Override
	public void onClick(View v) {
		// 隐藏虚拟键盘
		WeShopEvaluationView.getInputManager(view).hideSoftInputFromWindow(WeShopEvaluationView.getInputView(view).getWindowToken(),
                0);
		if (!WeShopEvaluationView.isReady(view)) {
			Toast.makeText(WeShopEvaluationView.getActivity(view),
					R.string.eval_not_ready, Toast.LENGTH_SHORT).show();
		} else {
			// 获取已发表图片ID
			String picIds = "";
			// Takes the first photo of each uploaded group and adds a comma after every id. Ids 5
			// and 9 give "5,9,", and no uploads leave the string empty.
			for (int i = 0; i < WeShopEvaluationView.getUploadedPics(view).size(); i++) {
				picIds += ((PhotoItem) ((PhotoGroup) WeShopEvaluationView.getUploadedPics(view).get(i)).photos.get(0)).id
						+ ",";
			}
            new Thread(new EvaluationSubmitRunnable(this, picIds)).start();
		}
	}
}
