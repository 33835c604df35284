/*
 * Opens the picture picker for an evaluation when the add-picture button is clicked, if the view
 * holds at least one cover info. If it holds none, it posts EvaluationShowHintRunnable. The picker
 * starts for result with request code 60234, which EvaluationPicResultHandler checks.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;

import java.io.Serializable;

public final class EvaluationAddPicClickListener implements View.OnClickListener {

	/**
	 * Package-private so EvaluationShowHintRunnable can reach the view.
	 */
	final WeShopEvaluationView view;

	public EvaluationAddPicClickListener(WeShopEvaluationView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (WeShopEvaluationView.getCoverInfos(view).size() > 0) {// 如果封面信息存在
			Intent intent = new Intent(WeShopEvaluationView.getActivity(view),
					BaseActivity.class);
            ActionItem actionItem = new ActionItem();
            actionItem.actionId = 200007;
            // Only the first cover info is passed, together with the currently selected pictures.
            intent.putExtra("CoverInfo", (Serializable) WeShopEvaluationView.getCoverInfos(view).get(0));
            intent.putExtra("ActionItem", actionItem);
            intent.putParcelableArrayListExtra("SelectedPics", WeShopEvaluationView.getSelectedPics(view));
			WeShopEvaluationView.getActivity(view).startActivityForResult(intent,
                    60234);
		} else {
            WeShopEvaluationView.getHandler(view).post(new EvaluationShowHintRunnable(this));
		}
	}

}
