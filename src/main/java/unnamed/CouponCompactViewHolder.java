/*
 * Caches the icon, title and validity views of a compact coupon row in a view tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.MyCouponActivity;

public final class CouponCompactViewHolder {
	ImageView icon;
	TextView title;
	TextView validity;

	CouponCompactViewHolder(MyCouponActivity activity) {}
}
