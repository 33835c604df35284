/*
 * Starts a RequestTask from the detail page's activity with actionId 232 and actionParam
 * "FilterType=3", passing 1 and three nulls as the other arguments.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

public final class TypeThreeClickListener implements View.OnClickListener {
	private WeShopDetailPageView detailView;
	public TypeThreeClickListener(WeShopDetailPageView detailView) {
		this.detailView = detailView;
	}

	@Override
	public final void onClick(View v) {
		ActionItem item = new ActionItem();
		item.actionId = 232;
		item.actionParam = "FilterType=3";
		new RequestTask(WeShopDetailPageView.getActivity(this.detailView), item,
				1, null, null, null).execute();
	}
}
