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
public final class CartItemHolder2 {
	TextView countView;
	TextView discountView;
	RelativeLayout giftLayout;
	TextView giftText;
	TextView nameView;
	TextView priceView;
	LinearLayout promoLayout;
	RelativeLayout promoContainer;
	TextView promoText;
	EditText quantityInput;
	QuantityTextWatcher quantityWatcher;
	TextView remarkView;
	TextView stockView;
	TextView subtotalView;
	TextView tagView;

	CartItemHolder2(WeShopOrderCartView paramWeShopOrderCartView) {
	}
}
