/*
 * Loads the image at the user's avatar URL into the view's avatar ImageView through the activity's
 * image loader, packaged as a Runnable so it can be posted.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

/**
 * 头像处理 , 异步获取头像图片
 */
public final class UserInfoAvatarLoader implements Runnable{
    private WeShopUserInfoView view;
    public UserInfoAvatarLoader(WeShopUserInfoView view) {
        this.view = view;
    }
    public final void run() {
        // One size, 70 dp in pixels, is used for the URL request and for both display dimensions,
        // so a square image is requested.
        WeShopUserInfoView.getActivity(view).imageLoader.display(
                WeShopUserInfoView.getActivity(view),
                ApiClient.getImageUrl(WeShopUserInfoView.getActivity(view), WeShopUserInfoView.getUserInfo(view).avatarUrl, DensityUtil.dipToPx(WeShopUserInfoView.getActivity(view), 70.0F)),
                WeShopUserInfoView.getAvatarView(view), null,
                DensityUtil.dipToPx(WeShopUserInfoView.getActivity(view), 70.0F),
                DensityUtil.dipToPx(WeShopUserInfoView.getActivity(view), 70.0F),
                null, 0);
    }
}
