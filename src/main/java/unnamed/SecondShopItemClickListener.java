/*
 * Click handler that casts the element at index 2 of the shop section's items to ShopItem and
 * passes its action to DialogUtil.handleAction. The list must hold at least three items.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class SecondShopItemClickListener implements View.OnClickListener {
	private WeShopUserInfoView view;
	
	private FriendDynamicEntry shopInfo;
	
	public SecondShopItemClickListener (WeShopUserInfoView view, FriendDynamicEntry shopInfo) {
		this.view = view;
		this.shopInfo = shopInfo;
	}
	
	@Override
	public final void onClick(View v) {
		DialogUtil.handleAction(WeShopUserInfoView.getActivity(view), ((ShopItem) shopInfo.shopSection.items.get(2)).action, null);
	}
}
