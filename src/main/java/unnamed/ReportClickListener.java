/*
 * Click handler that sets actionId 200010 on the shop section's moreAction, changing that shared
 * object for any later reader, and then passes it to DialogUtil.handleAction.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class ReportClickListener implements View.OnClickListener {
	private WeShopUserInfoView view;
	
	private FriendDynamicEntry shopInfo;
	
	public ReportClickListener(WeShopUserInfoView view, FriendDynamicEntry shopInfo) {
		this.view = view;
		this.shopInfo = shopInfo;
	}

	@Override
	public final void onClick(View v) {
		shopInfo.shopSection.moreAction.actionId = 200010;
		DialogUtil.handleAction(WeShopUserInfoView.getActivity(view), shopInfo.shopSection.moreAction, null);
	}
	
}
