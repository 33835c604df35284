/*
 * Click handler for the first tab of the shop detail page; it holds the page view and forwards
 * every click as setTab(0).
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * Any click switches the detail view to the tab at index 0.
 */
public final class DetailInfoTabClickListener implements View.OnClickListener {
	private WeShopDetailPageView detailView;

	public DetailInfoTabClickListener(WeShopDetailPageView detail) {
		this.detailView = detail;
	}

	@Override
	public final void onClick(View v) {
		detailView.setTab(0);
	}
}
