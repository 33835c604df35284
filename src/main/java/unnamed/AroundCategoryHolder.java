/*
 * Holds the title view of one category row so a reused row skips the lookup.
 */
package unnamed;

import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundCategoryHolder {
	TextView titleText;

	public AroundCategoryHolder(WeShopAroundView layout) {
	}
}
