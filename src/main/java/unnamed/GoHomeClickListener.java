/*
 * Returns from the finish view to the main activity. FLAG_ACTIVITY_CLEAR_TOP finishes the
 * activities above an existing main instance, and FLAG_ACTIVITY_SINGLE_TOP delivers the intent to
 * that instance instead of creating a new one.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.main;
import cn.ralrotra.client3128840.view.WeShopFinishView;

public final class GoHomeClickListener implements View.OnClickListener {
	private WeShopFinishView finishView;

	public GoHomeClickListener(WeShopFinishView finishView) {
		this.finishView = finishView;
	}

	@Override
	public final void onClick(View v) {
		Intent new_intent = new Intent(WeShopFinishView.getActivity(finishView),
				main.class);
		new_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		new_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		WeShopFinishView.getActivity(finishView).startActivity(new_intent);
	}
}
