/*
 * When clicked, opens WeShopOrderCartView's option dialog for the stored entry's group, passing
 * its groupId, that group's CartGroupInfo list from groupInfoMap and its CartOption list from
 * specOptions, both read at click time.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

import java.util.ArrayList;
import java.util.List;

final class CartItemClickListener implements View.OnClickListener {
	private OrderCartAdapter adapter;
	private CartEntry item;

	CartItemClickListener(OrderCartAdapter adapter, CartEntry item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		WeShopOrderCartView.showOptionDialog(this.adapter.view, this.item.groupId, (List) this.adapter.view.groupInfoMap.get(Integer.valueOf(this.item.groupId)), (ArrayList) this.adapter.view.specOptions.get(Integer.valueOf(this.item.groupId)));
	}
}
