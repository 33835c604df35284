/*
 * Click handler that builds an ActionItem with id 262 and starts a FriendDynamicLoadTask for it,
 * with the view's activity, the value 1 and three null arguments.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class ShopRequestClickListener implements View.OnClickListener {
	private WeShopUserInfoView view;

	public ShopRequestClickListener(WeShopUserInfoView view) {
		this.view = view;
	}
	@Override
	public final void onClick(View v) {
		ActionItem item = new ActionItem();
		item.actionId = 262;
		new FriendDynamicLoadTask(WeShopUserInfoView.getActivity(view), item, 1, null, null, null).execute();
	}
	
}
