/*
 * Click handler that casts the element at index 0 of the list section's items to ShopItem and
 * passes its action to DialogUtil.handleAction. The list must not be empty.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class ListFirstClickListener implements View.OnClickListener {
	private WeShopUserInfoView view;
	
	private FriendDynamicEntry shopInfo;
	
	public ListFirstClickListener(WeShopUserInfoView view, FriendDynamicEntry shopInfo) {
		this.view = view;
		this.shopInfo = shopInfo;
	}

	@Override
	public final void onClick(View v) {
		DialogUtil.handleAction(WeShopUserInfoView.getActivity(view), ((ShopItem) shopInfo.listSection.items.get(0)).action, null);
	}
	
}
