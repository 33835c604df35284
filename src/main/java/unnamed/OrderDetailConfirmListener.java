/*
 * On click, passes its fixed ActionItem to DialogUtil.handleAction with the detail page's host
 * activity and a null third argument.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

public final class OrderDetailConfirmListener implements View.OnClickListener {
	private WeShopOrderDetailPage page;
	private ActionItem action;

	public OrderDetailConfirmListener(WeShopOrderDetailPage page, ActionItem action) {
		this.page = page;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		DialogUtil.handleAction(WeShopOrderDetailPage.getHostActivity(this.page), this.action, null);
	}
}
