/*
 * Click handler that passes the banner's action from the captured FriendDynamicEntry to
 * DialogUtil.handleAction, with the captured view's activity and a null third argument.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class BannerClickListener implements View.OnClickListener {
	private WeShopUserInfoView view;
	
	private FriendDynamicEntry shopInfo;
	
	public BannerClickListener(WeShopUserInfoView view, FriendDynamicEntry shopInfo) {
		this.view = view;
		this.shopInfo = shopInfo;
	}

	@Override
	public final void onClick(View v) {
		DialogUtil.handleAction(WeShopUserInfoView.getActivity(view), shopInfo.banner.action, null);
	}
	
}
