/*
 * Applies a price answer for a new quantity on the thread of the view's handler. It stores the
 * result and derives the discount and shipping fee from it. If the count is flagged as changed, it
 * also recomputes the total, writes the total and the count to their text views, and commits the
 * count as buyCount. A failed status only shows its message, and every call reaches the view
 * through three parent links back to the dialog listener.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

final class QuantityUpdateResultRunnable implements Runnable {
	private QuantityUpdateRunnable parent;
	private PriceResult result;
	QuantityUpdateResultRunnable(QuantityUpdateRunnable parentClass, PriceResult priceValue) {
		this.parent = parentClass;
		this.result = priceValue;
	}

	public void run() {
		if (result.status.success){
			WeShopOrderSubmitView.setPriceResult(parent.parent.parent.orderView, result);
            
            // The discount is the promotion price only when at least one promotion applies and its
            // value is a non-empty string; otherwise it is 0.
            if(result.promotion.count > 0) {
            	if(result.promotion.price != null && result.promotion.price.value != null && !result.promotion.price.value.equals("")) {
            		WeShopOrderSubmitView.setDiscount(parent.parent.parent.orderView,Double.parseDouble(result.promotion.price.value));
                } else {
                	WeShopOrderSubmitView.setDiscount(parent.parent.parent.orderView,0.0);
                }
            } else {
            	WeShopOrderSubmitView.setDiscount(parent.parent.parent.orderView,0.0);
            }
            
            // The shipping fee falls back to 0 when there is no shipping block, no price, or an
            // empty value.
            if(result.shipping != null && result.shipping.price != null && !result.shipping.price.value.equals("")) {
            	WeShopOrderSubmitView.setShippingFee(parent.parent.parent.orderView,Double.parseDouble(result.shipping.price.value));
            } else {
            	WeShopOrderSubmitView.setShippingFee(parent.parent.parent.orderView,0.0);
            }
            
            if(WeShopOrderSubmitView.isCountChanged(parent.parent.parent.orderView)) {
            	// The flag is cleared first; the total, the count text and buyCount change only
            	// for a changed count.
            	WeShopOrderSubmitView.setCountChanged(parent.parent.parent.orderView,false);
            	// total = unit price × selected count − discount + shipping; for example, price
            	// "12.50", count 3, discount 5 and shipping 8 give 37.5 − 5 + 8 = 40.5, shown as
            	// the prefix plus "40.50".
            	WeShopOrderSubmitView.setTotal(parent.parent.parent.orderView,Double.parseDouble(WeShopOrderSubmitView.getItemInfo(parent.parent.parent.orderView).price.value)*WeShopOrderSubmitView.getSelectedCount(parent.parent.parent.orderView)-WeShopOrderSubmitView.getDiscount(parent.parent.parent.orderView)+WeShopOrderSubmitView.getShippingFee(parent.parent.parent.orderView));
            	WeShopOrderSubmitView.getTotalText(parent.parent.parent.orderView).setText(WeShopOrderSubmitView.getTotalPrefix(parent.parent.parent.orderView)+String.format("%.2f", WeShopOrderSubmitView.getTotal(parent.parent.parent.orderView)) );
            	WeShopOrderSubmitView.getItemInfo(parent.parent.parent.orderView).buyCount = WeShopOrderSubmitView.getSelectedCount(parent.parent.parent.orderView);
            	WeShopOrderSubmitView.getCountText(parent.parent.parent.orderView).setText(""+WeShopOrderSubmitView.getSelectedCount(parent.parent.parent.orderView));
            }
		} else {
			WeShopOrderSubmitView.showMessage(parent.parent.parent.orderView, WeShopOrderSubmitView.getActivity(parent.parent.parent.orderView), result.status.message);
		}
	}
}
