/*
 * Plain record of a coupon's code and amount, both kept as strings.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class CouponInfo {
	public String couponAmount;
	public String couponCode;

	public CouponInfo(WeShopOrderSubmitView paramWeShopOrderSubmitView) {
	}
}
