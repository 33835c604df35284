/*
 * Applies a price result to the order submit view. On success it stores the result, then swaps the
 * shipping fee and then the coupon value in the running total, redrawing the total text after each
 * swap; otherwise it shows the status message through the view's activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

final class SubmitPriceUpdater implements Runnable {
	private ReceiverInfoUpdateRunnable owner;
	private OrderPriceResult result;

	SubmitPriceUpdater(ReceiverInfoUpdateRunnable owner, OrderPriceResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void run() {
	    if (this.result.status.success) {
	    	WeShopOrderSubmitView.setPriceResult(this.owner.parent.orderView, this.result);
	    	// swap the old freight in the total for the new one
	    	if ((this.result.shipping.optionCount > 0)&&(this.result.shipping.selected != null)&&(this.result.shipping.selected.price != null && !this.result.shipping.selected.price.equals(""))) {
	    	 	// The old fee is read and removed before setShippingFee overwrites it; without
	    	 	// options or a non-empty selected price, fee and total stay unchanged.
	    	 	WeShopOrderSubmitView.removeFromTotal(this.owner.parent.orderView, WeShopOrderSubmitView.getShippingFee(this.owner.parent.orderView));
	    	 	// A non-numeric price makes parseDouble throw NumberFormatException, which run
	    	 	// does not catch.
	    	 	WeShopOrderSubmitView.setShippingFee(this.owner.parent.orderView, Double.parseDouble(this.result.shipping.selected.price));
	    	 	WeShopOrderSubmitView.addToTotal(this.owner.parent.orderView, WeShopOrderSubmitView.getShippingFee(this.owner.parent.orderView));
	    	 	// Shows the prefix then two decimals in the default locale, so a total of 102.5
	    	 	// appears as the prefix followed by 102.50.
	    	 	WeShopOrderSubmitView.getTotalText(this.owner.parent.orderView).setText(WeShopOrderSubmitView.getTotalPrefix(this.owner.parent.orderView) + String.format("%.2f", new Object[]{Double.valueOf(WeShopOrderSubmitView.getTotal(this.owner.parent.orderView))}));
	    	}
	    	// swap the old coupon value in the total for the new one
	    	if ((this.result.coupon != null)&&(this.result.coupon.selected != null)&&(!this.result.coupon.selected.price.equals(""))) {
	    	 	// Same order for the coupon: its old value leaves the total before the new one is
	    	 	// stored and added.
	    	 	WeShopOrderSubmitView.removeFromTotal(this.owner.parent.orderView, WeShopOrderSubmitView.getCouponValue(this.owner.parent.orderView));
	    	 	WeShopOrderSubmitView.setCouponValue(this.owner.parent.orderView, Double.parseDouble(this.result.coupon.selected.price));
	    	 	WeShopOrderSubmitView.addToTotal(this.owner.parent.orderView, WeShopOrderSubmitView.getCouponValue(this.owner.parent.orderView));
	    	 	WeShopOrderSubmitView.getTotalText(this.owner.parent.orderView).setText(WeShopOrderSubmitView.getTotalPrefix(this.owner.parent.orderView) + String.format("%.2f", new Object[]{Double.valueOf(WeShopOrderSubmitView.getTotal(this.owner.parent.orderView))}));
	    	}
	    }
	    else {
	    	WeShopOrderSubmitView.showMessage(this.owner.parent.orderView, WeShopOrderSubmitView.getActivity(this.owner.parent.orderView), this.result.status.message);
	    }
	}
}
