/*
 * Click handler that passes the footer's action from the captured FriendDynamicEntry to
 * DialogUtil.handleAction, with the captured view's activity and a null third argument.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class FooterClickListener implements View.OnClickListener {
	private WeShopUserInfoView view;
	
	private FriendDynamicEntry shopInfo;
	
	public FooterClickListener(WeShopUserInfoView view, FriendDynamicEntry shopInfo) {
		this.view = view;
		this.shopInfo = shopInfo;
	}

	@Override
	public final void onClick(View v) {
		DialogUtil.handleAction(WeShopUserInfoView.getActivity(view), shopInfo.footer.action, null);
	}
	
}
