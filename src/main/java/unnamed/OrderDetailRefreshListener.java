package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

public final class OrderDetailRefreshListener implements View.OnClickListener {
	private WeShopOrderDetailPage page;

	public OrderDetailRefreshListener(WeShopOrderDetailPage paramWeShopOrderDetailPage) {
		this.page = paramWeShopOrderDetailPage;
	}

	/**
	 * actions needs at least two entries. The one at index 1 has showConfirm cleared before it is
	 * handed to handleAction.
	 */
	@Override
	public final void onClick(View paramView) {
		((ActionItem)WeShopOrderDetailPage.getOrderDetail(this.page).actions.get(1)).showConfirm = false;
		DialogUtil.handleAction(WeShopOrderDetailPage.getHostActivity(this.page), (ActionItem)WeShopOrderDetailPage.getOrderDetail(this.page).actions.get(1), null);
	}
}
