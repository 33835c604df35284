/*
 * Opens BaseActivity for a result when the add-photo tile is tapped. It passes the first cover
 * info, a new ActionItem with actionId 200007 and the currently selected pictures, and the result
 * returns to the evaluation view's activity under request code 60234.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;

import java.io.Serializable;

final class AddPhotoClickListener implements View.OnClickListener {
	private EvalPhotoAdapter adapter;
	
	AddPhotoClickListener(EvalPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(WeShopEvaluationView.getActivity(this.adapter.evaluationView),BaseActivity.class);
		ActionItem item = new ActionItem();
		item.actionId = 200007;
		// The Serializable cast sends this element through putExtra's Serializable overload, and
		// only element 0 of the cover infos is passed.
		intent.putExtra("CoverInfo", (Serializable) WeShopEvaluationView.getCoverInfos(this.adapter.evaluationView).get(0));
		intent.putExtra("ActionItem", item);
		intent.putParcelableArrayListExtra("SelectedPics",
				WeShopEvaluationView.getSelectedPics(this.adapter.evaluationView));
		WeShopEvaluationView.getActivity(this.adapter.evaluationView).startActivityForResult(intent,
				60234);
	}
}
