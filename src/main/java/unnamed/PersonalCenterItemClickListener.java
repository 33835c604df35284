/*
 * Handles a tap on a personal-center entry. It runs the entry's action through
 * DialogUtil.handleAction with the owner adapter's context, then sets loading to true on the
 * owner's view.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;

final class PersonalCenterItemClickListener implements View.OnClickListener {
    private ShopGoods item;
    private PersonalCenterAdapter owner;

    PersonalCenterItemClickListener(PersonalCenterAdapter owner, ShopGoods item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View v) {
        DialogUtil.handleAction(this.owner.context, this.item.action, null);
        WeShopPersonalCenterView.setLoading(this.owner.view, true);
    }
}
