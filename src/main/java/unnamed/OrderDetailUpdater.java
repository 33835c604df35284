/*
 * Posted by OrderDetailLoader when the detail reports no success; shows the stored detail's status
 * message on the page, read when run.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

final class OrderDetailUpdater implements Runnable {
	private OrderDetailLoader owner;

	OrderDetailUpdater(OrderDetailLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WeShopOrderDetailPage.showMessage(this.owner.page, WeShopOrderDetailPage.getHostActivity(this.owner.page), WeShopOrderDetailPage.getOrderDetail(this.owner.page).status.message);
	}
}
