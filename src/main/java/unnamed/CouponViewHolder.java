/*
 * Caches the icon, title, price, badge and validity views of a full coupon row, kept as a view
 * tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.MyCouponActivity;

public final class CouponViewHolder {
	ImageView icon;
	TextView title;
	TextView price;
	TextView badge;
	TextView validity;

	CouponViewHolder(MyCouponActivity activity) {}
}
