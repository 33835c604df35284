/*
 * Plain data for one entry of a cart group's list in groupInfoMap: seller id, seller name and a
 * type.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

public final class CartGroupInfo {
	public String sellerId;
	public String sellerName;
	public int type;

	public CartGroupInfo(WeShopOrderCartView paramWeShopOrderCartView) {
	}
}
