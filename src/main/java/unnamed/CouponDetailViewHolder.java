/*
 * Caches the views of a detailed coupon row, with its use and detail buttons, for reuse through
 * the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.MyCouponActivity;

public final class CouponDetailViewHolder {
	ImageView icon;
	TextView title;
	TextView summary;
	TextView detail;
	TextView note;
	TextView useButton;
	TextView detailButton;
	TextView badge;

	CouponDetailViewHolder(MyCouponActivity activity) {}
}
