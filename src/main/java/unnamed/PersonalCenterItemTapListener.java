/*
 * A tap runs the ShopGoods item's action with DialogUtil.handleAction on the adapter's context,
 * then calls setLoading with true on the adapter's view, just as PersonalCenterItemClickListener
 * does.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;

final class PersonalCenterItemTapListener implements View.OnClickListener {
    private ShopGoods item;
    private PersonalCenterAdapter owner;

    PersonalCenterItemTapListener(PersonalCenterAdapter owner, ShopGoods item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View v) {
        DialogUtil.handleAction(this.owner.context, this.item.action, null);
        WeShopPersonalCenterView.setLoading(this.owner.view, true);
    }
}
