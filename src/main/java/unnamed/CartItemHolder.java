/*
 * Caches the image, text and layout views of one cart row, from name and price to stock, count and
 * total, so a reused row skips view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopCartView;

public final class CartItemHolder {
    ImageView icon;
    TextView nameText;
    LinearLayout contentLayout;
    TextView statusText;
    TextView priceText;
    TextView unitText;
    TextView stockText;
    TextView countText;
    LinearLayout priceLayout;
    TextView totalText;
    ImageView arrowImage;

    CartItemHolder(WeShopCartView arg0) {
    }
}
