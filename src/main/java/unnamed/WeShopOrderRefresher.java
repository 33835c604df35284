/*
 * Passes new order data straight to the wrapped order view through its setOrderData method.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;

public class WeShopOrderRefresher {
	public final WeShopMyOrderView view;
	public WeShopOrderRefresher(WeShopMyOrderView view){
		this.view = view;
	}
	public void bindData(OrderData orderData) {
		view.setOrderData(orderData);
	}
}
