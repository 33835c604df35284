/*
 * Posted to the detail page's UI handler when loading throws; shows the caught exception's message
 * through the page's showMessage with its host activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

final class OrderDetailErrorUpdater implements Runnable {
	private OrderDetailLoader owner;
	private Exception error;

	OrderDetailErrorUpdater(OrderDetailLoader owner, Exception error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public final void run() {
		WeShopOrderDetailPage.showMessage(this.owner.page, WeShopOrderDetailPage.getHostActivity(this.owner.page), this.error.getMessage());
	}
}
