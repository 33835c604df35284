/*
 * Handles a pick in the discount dialog of the order submit screen. The clicked position indexes
 * the order info's discountOptions, so the dialog must list the options in that order. Each known
 * type computes the subtotal as the goods price, parsed as a double, times buyCount. It adds the
 * view's shipping fee, stores the result with setTotal and records a coupon id. The shared tail
 * then closes the dialog and writes the stored total into the total text.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

/**
 * Applies the discount option picked from the dialog and recomputes the total. Type 1 is labelled
 * as a coupon, type 3 as a rebate, and type 0 resets to the selection prompt. Any other type
 * leaves the values alone, but the dialog still closes and the total text is redrawn. A
 * non-numeric price, threshold or amount throws NumberFormatException.
 */
public final class OrderSubmitDiscountClickListener implements android.widget.AdapterView.OnItemClickListener {
	final private WeShopOrderSubmitView orderView;
	final private Dialog dialog;
	
	public OrderSubmitDiscountClickListener(WeShopOrderSubmitView view, Dialog dialog) {
		this.orderView = view;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView adapterView, View outView, int position, long count) {
        // The position comes straight from the dialog list, so an index past the end of
        // discountOptions throws IndexOutOfBoundsException.
        if(((CartOption)(WeShopOrderSubmitView.getOrderInfo(orderView)).discountOptions.get(position)).type == 1){
            // Shows the option's amount followed by the coupon label, and hides the hint because a
            // choice is now made.
            WeShopOrderSubmitView.getDiscountText(this.orderView).setText(((CartOption)(WeShopOrderSubmitView.getOrderInfo(orderView)).discountOptions.get(position)).amount.value+WeShopOrderSubmitView.getActivity(orderView).getResources().getString(R.string.weshop_coupon_discount));
            WeShopOrderSubmitView.getDiscountHint(this.orderView).setVisibility(View.GONE);
            // The coupon applies only when the subtotal strictly exceeds its threshold. For
            // example, price 50.00 × 2 = 100 with threshold 100 gives no deduction, yet the coupon
            // id is still recorded.
            if(Double.parseDouble(WeShopOrderSubmitView.getItemInfo(orderView).price.value)*WeShopOrderSubmitView.getItemInfo(orderView).buyCount>Double.parseDouble(((CartOption)(WeShopOrderSubmitView.getOrderInfo(orderView)).discountOptions.get(position)).threshold.value)){
                // Above the threshold: price 50.00 × 3 = 150 against threshold 100, with amount 20
                // and shipping 5, gives 150 − 20 + 5 = 135.
                WeShopOrderSubmitView.setTotal(orderView,Double.parseDouble(WeShopOrderSubmitView.getItemInfo(orderView).price.value)*WeShopOrderSubmitView.getItemInfo(orderView).buyCount-Double.parseDouble(((CartOption)(WeShopOrderSubmitView.getOrderInfo(orderView)).discountOptions.get(position)).amount.value)+WeShopOrderSubmitView.getShippingFee(orderView));
        	}
            else{
            	// At or below the threshold only shipping is added, so the coupon leaves the total
            	// as subtotal plus shipping.
            	WeShopOrderSubmitView.setTotal(orderView,Double.parseDouble(WeShopOrderSubmitView.getItemInfo(orderView).price.value)*WeShopOrderSubmitView.getItemInfo(orderView).buyCount+WeShopOrderSubmitView.getShippingFee(orderView));
            }
            WeShopOrderSubmitView.setCouponId(orderView,((CartOption)(WeShopOrderSubmitView.getOrderInfo(orderView)).discountOptions.get(position)).id);
        } 
        else if(((CartOption)(WeShopOrderSubmitView.getOrderInfo(orderView)).discountOptions.get(position)).type == 3){
        	// Same label scheme as the coupon branch, with the rebate label.
        	WeShopOrderSubmitView.getDiscountText(this.orderView).setText(((CartOption)(WeShopOrderSubmitView.getOrderInfo(orderView)).discountOptions.get(position)).amount.value+WeShopOrderSubmitView.getActivity(orderView).getResources().getString(R.string.weshop_rebate_discount));
        	WeShopOrderSubmitView.getDiscountHint(this.orderView).setVisibility(View.GONE);
        	// For a rebate the id is recorded before the total, and no threshold is checked.
        	WeShopOrderSubmitView.setCouponId(orderView,((CartOption)(WeShopOrderSubmitView.getOrderInfo(orderView)).discountOptions.get(position)).id);
        	// A rebate larger than subtotal plus shipping sets the total to 0, never a negative.
        	// For example, 30 + 5 shipping with a rebate of 40 gives 0.
        	if(Double.parseDouble(((CartOption)(WeShopOrderSubmitView.getOrderInfo(orderView)).discountOptions.get(position)).amount.value)>Double.parseDouble(WeShopOrderSubmitView.getItemInfo(orderView).price.value)*WeShopOrderSubmitView.getItemInfo(orderView).buyCount+WeShopOrderSubmitView.getShippingFee(orderView)){
        		WeShopOrderSubmitView.setTotal(orderView,0.0);
        	}
        	else{
        		// Otherwise the rebate is subtracted in full: 30 + 5 shipping with a rebate of 10
        		// gives 25.
        		WeShopOrderSubmitView.setTotal(orderView,Double.parseDouble(WeShopOrderSubmitView.getItemInfo(orderView).price.value)*WeShopOrderSubmitView.getItemInfo(orderView).buyCount-Double.parseDouble(((CartOption)(WeShopOrderSubmitView.getOrderInfo(orderView)).discountOptions.get(position)).amount.value)+WeShopOrderSubmitView.getShippingFee(orderView));
        	}
            
        }
        else if(((CartOption)(WeShopOrderSubmitView.getOrderInfo(orderView)).discountOptions.get(position)).type == 0){
        	// Shows the select-discount text and makes the hint visible again, undoing what the
        	// coupon and rebate branches hid.
        	WeShopOrderSubmitView.getDiscountText(this.orderView).setText(WeShopOrderSubmitView.getActivity(orderView).getResources().getString(R.string.weshop_select_discount));
        	WeShopOrderSubmitView.getDiscountHint(this.orderView).setVisibility(View.VISIBLE);
        	// Puts back the promotion discount held by the view. A coupon id of -1 tells
        	// SubmitOrderRunnable that no coupon is chosen.
        	orderView.bindDiscount(orderView.discountData, WeShopOrderSubmitView.getDiscountHint(orderView));
        	// Here the view's own discount is subtracted instead of an option amount: 50 × 2 − 10
        	// + 5 shipping gives 95.
        	WeShopOrderSubmitView.setTotal(orderView,Double.parseDouble(WeShopOrderSubmitView.getItemInfo(orderView).price.value)*WeShopOrderSubmitView.getItemInfo(orderView).buyCount-WeShopOrderSubmitView.getDiscount(orderView)+WeShopOrderSubmitView.getShippingFee(orderView));
        	WeShopOrderSubmitView.setCouponId(orderView,-1);
        }
        
        // Runs after the branches, so the text below shows the total they stored, or the earlier
        // total for an unmatched type.
        this.dialog.dismiss();
        // Two decimals, so 12.5 is shown as "12.50".
        WeShopOrderSubmitView.getTotalText(this.orderView).setText(WeShopOrderSubmitView.getTotalPrefix(orderView)+String.format("%.2f", WeShopOrderSubmitView.getTotal(orderView)) );
        
        
	}
}
