/*
 * On click, hands the action of the first goods in the entry's detail to DialogUtil.handleAction
 * along with the view's activity.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

/**
 * 动样点击监听
 */
public final class ProductClickListener implements View.OnClickListener {
    private FriendDynamicEntry category;
    private WeShopUserInfoView view;

    public ProductClickListener(WeShopUserInfoView view, FriendDynamicEntry category) {
        this.view = view;
        this.category = category;
    }

    public final void onClick(View v) {
        // An empty goodsList makes get(0) throw IndexOutOfBoundsException.
        DialogUtil.handleAction(WeShopUserInfoView.getActivity(view), ((ShopGoods)category.detail.goodsList.get(0)).action, null);
    }


}
