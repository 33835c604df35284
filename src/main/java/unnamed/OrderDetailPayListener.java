/*
 * A click passes the stored ActionItem to DialogUtil.handleAction with the page's host activity
 * and no third argument.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

public final class OrderDetailPayListener implements View.OnClickListener {
	private WeShopOrderDetailPage page;
	private ActionItem item;

	public OrderDetailPayListener(WeShopOrderDetailPage page, ActionItem item) {
		this.page = page;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		DialogUtil.handleAction(WeShopOrderDetailPage.getHostActivity(this.page), item, null);
	}
}
