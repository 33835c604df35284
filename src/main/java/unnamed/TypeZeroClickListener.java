/*
 * Starts a RequestTask from the finish view's activity with actionId 232 and actionParam
 * "FilterType=0", passing 1 and three nulls like TypeThreeClickListener.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopFinishView;

public final class TypeZeroClickListener implements View.OnClickListener {
	private WeShopFinishView finishView;

	public TypeZeroClickListener(WeShopFinishView finishView) {
		this.finishView = finishView;
	}

	@Override
	public final void onClick(View v) {
		ActionItem item = new ActionItem();
		item.actionId = 232;
		item.actionParam = "FilterType=0";
		new RequestTask(WeShopFinishView.getActivity(finishView), item,
				1, null, null, null).execute();
	}
}
