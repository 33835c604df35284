/*
 * Cache of a cart row's views for WeShopOrderCartView, including the quantity input and a
 * QuantityTextWatcher. The view argument is not kept.
 */
package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

/**
 * Holds views of either row layout. Only the fields found in the inflated layout are set, and the
 * rest stay null.
 */
public final class OrderCartRowHolder {
	TextView countView;
	TextView discountView;
	RelativeLayout shippingBox;
	TextView shippingText;
	TextView nameView;
	TextView priceView;
	LinearLayout waysLayout;
	RelativeLayout promoContainer;
	TextView promoText;
	EditText quantityInput;
	/**
	 * Kept beside quantityInput, so the watcher belonging to that input can be reached again
	 * through the row's holder.
	 */
	QuantityTextWatcher quantityWatcher;
	TextView remarkView;
	TextView shopView;
	TextView subtotalView;
	TextView tagView;

	OrderCartRowHolder(WeShopOrderCartView view) {
	}
}
