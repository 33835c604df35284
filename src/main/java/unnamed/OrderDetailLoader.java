/*
 * Loads the order detail for the host activity's pageInfo.id through ApiClient and stores it on
 * the page. A detail without success has its status message posted to the UI handler; a successful
 * one refreshes the page. Any exception is printed and its message posted instead.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

public final class OrderDetailLoader implements Runnable {
	final WeShopOrderDetailPage page;

	public OrderDetailLoader(WeShopOrderDetailPage page) {
		this.page = page;
	}

	@Override
	public final void run() {
		try {
			WeShopOrderDetailPage.setOrderDetail(this.page, ApiClient.loadOrderDetail(WeShopOrderDetailPage.getHostActivity(this.page), WeShopOrderDetailPage.getHostActivity(this.page).pageInfo.id));
			// Reads back the detail just stored, so the store must come first.
			if (!WeShopOrderDetailPage.getOrderDetail(this.page).status.success) {
				WeShopOrderDetailPage.getUiHandler(this.page).post(new OrderDetailUpdater(this));
			}
			else {
				// A detail loaded with an Op (cancel, receive) changed the order: the screen that
				// opened it reloads on return.
				if (WeShopOrderDetailPage.getHostActivity(this.page).pageInfo.id.contains("&Op="))
					WeShopOrderDetailPage.getHostActivity(this.page).setResult(60235);
				this.page.refreshView();
			}
	    }
		catch (Exception e) {
			e.printStackTrace();
			WeShopOrderDetailPage.getUiHandler(this.page).post(new OrderDetailErrorUpdater(this, e));
		}
	}
}
