/*
 * Holds the label TextView of one discount-option row for reuse.
 */
package unnamed;

import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

public final class CartDiscountHolder {
	TextView label;

	CartDiscountHolder(WeShopOrderCartView paramWeShopOrderCartView) {
	}
}
