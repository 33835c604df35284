/*
 * Runnable that sets action id 200009 on a WeShopUserInfoView and then loads the entry user's
 * avatar into a RoundImageView through the image loader of the view's activity.
 */
package unnamed;

import cn.ralrotra.client3128840.component.RoundImageView;
import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class AvatarLoadRunnable implements Runnable {
	private WeShopUserInfoView view;
	
	private FriendDynamicEntry shopInfo;
	
	private RoundImageView avatarView;
	
	public AvatarLoadRunnable(WeShopUserInfoView view, FriendDynamicEntry shopInfo, RoundImageView avatarView) {
		this.view = view;
		this.shopInfo = shopInfo;
		this.avatarView = avatarView;
	}
	
	@Override
	public final void run() {
		// The action id is set before the image request is made. The URL is built from one 70 dp
		// pixel size, and display gets that size as both width and height with no placeholder
		// image.
		WeShopUserInfoView.setActionId(view, 200009);

		// 下载用户头像
		WeShopUserInfoView.getActivity(view).imageLoader.display(
				WeShopUserInfoView.getActivity(view),
				ApiClient.getImageUrl(WeShopUserInfoView.getActivity(view), shopInfo.user.avatarUrl,
						DensityUtil.dipToPx(WeShopUserInfoView.getActivity(view), 70.0f)), 
				avatarView, null,
				DensityUtil.dipToPx(
					WeShopUserInfoView.getActivity(view), 70.0f), 
					DensityUtil.dipToPx(
						WeShopUserInfoView.getActivity(view), 70.0f), 
						null, 
						0);
	}
}
