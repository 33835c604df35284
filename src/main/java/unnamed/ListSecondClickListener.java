/*
 * Click handler that casts the element at index 1 of the list section's items to ShopItem and
 * passes its action to DialogUtil.handleAction. The list must hold at least two items.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class ListSecondClickListener implements View.OnClickListener {
	private WeShopUserInfoView view;
	
	private FriendDynamicEntry shopInfo;
	
	public ListSecondClickListener(WeShopUserInfoView view, FriendDynamicEntry shopInfo) {
		this.view = view;
		this.shopInfo = shopInfo;
	}

	@Override
	public final void onClick(View v) {
		DialogUtil.handleAction(WeShopUserInfoView.getActivity(view), ((ShopItem) shopInfo.listSection.items.get(1)).action, null);
	}
	
}
