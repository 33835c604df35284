/*
 * Starts a SubmitTask from the detail page's activity with an ActionItem whose actionId is 250,
 * plus 0 and three nulls. Any exception while creating or starting the task is only printed.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

public final class SubmitClickListener implements View.OnClickListener {
	private WeShopDetailPageView detailView;
	public SubmitClickListener(WeShopDetailPageView detailView) {
		this.detailView = detailView;
	}

	@Override
	public final void onClick(View v) {
		try {
			ActionItem item = new ActionItem();
			item.actionId = 250;
			new SubmitTask(WeShopDetailPageView.getActivity(this.detailView),
					item, 0, null, null, null).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
