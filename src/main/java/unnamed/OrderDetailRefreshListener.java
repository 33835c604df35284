package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

public final class OrderDetailRefreshListener implements View.OnClickListener {
	private WeShopOrderDetailPage page;

	public OrderDetailRefreshListener(WeShopOrderDetailPage page) {
		this.page = page;
	}

	/**
	 * actions needs at least two entries. The one at index 1 has showConfirm cleared; where it is
	 * this detail's own (cancel, receive) the detail reloads with its parameters, otherwise it is
	 * handed to handleAction.
	 */
	@Override
	public final void onClick(View v) {
		((ActionItem)WeShopOrderDetailPage.getOrderDetail(this.page).actions.get(1)).showConfirm = false;
		if (((ActionItem)WeShopOrderDetailPage.getOrderDetail(this.page).actions.get(1)).actionId == 206) {
			WeShopOrderDetailPage.getHostActivity(this.page).pageInfo.id = ((ActionItem)WeShopOrderDetailPage.getOrderDetail(this.page).actions.get(1)).actionParam;
			new Thread(WeShopOrderDetailPage.getLoadRunnable(this.page)).start();
			return;
		}
		DialogUtil.handleAction(WeShopOrderDetailPage.getHostActivity(this.page), (ActionItem)WeShopOrderDetailPage.getOrderDetail(this.page).actions.get(1), null);
	}
}
