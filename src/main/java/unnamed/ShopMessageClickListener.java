/*
 * Click handler that builds a new ActionItem with id 200009 and extra parameters "&hpUid=" plus
 * the entry user's uid, so uid 42 gives "&hpUid=42". It passes that item to
 * DialogUtil.handleAction.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class ShopMessageClickListener implements View.OnClickListener {
	private WeShopUserInfoView view;
	
	private FriendDynamicEntry shopInfo;
	
	public ShopMessageClickListener (WeShopUserInfoView view, FriendDynamicEntry shopInfo) {
		this.view = view;
		this.shopInfo = shopInfo;
	}
	
	@Override
	public final void onClick(View v) {
		ActionItem userInfoItem = new ActionItem();
		userInfoItem.actionId = 200009;
		userInfoItem.extraParams = "&hpUid=" + shopInfo.user.uid;
		
		DialogUtil.handleAction(WeShopUserInfoView.getActivity(view), userInfoItem, null);
	}
}
