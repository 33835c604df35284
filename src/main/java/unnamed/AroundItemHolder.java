/*
 * Caches the icon and four text views of one shop row, filled once per inflated row by the shop
 * adapter.
 */
package unnamed;

import android.widget.TextView;

import cn.ralrotra.client3128840.component.RoundImageView;
import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundItemHolder {
	RoundImageView icon;
	TextView nameText;
	TextView discountText;
	TextView distanceText;
	TextView hoursText;

	public AroundItemHolder(WeShopAroundView layout) {
	}
}
