/*
 * Tap handler bound to one goods item of a row; it hands that goods' action to the shared action
 * handler, together with the adapter's activity.
 */
package unnamed;

import android.view.View;

/**
 * Runs the action of the goods in a shop home row's left half: it opens the goods detail.
 */
final class LeftGoodsClickListener implements View.OnClickListener {
    private ShopHomeAdapter adapter;
    private ShopGoods goods;

    LeftGoodsClickListener(ShopHomeAdapter adapter, ShopGoods goods)
    {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.handleAction(adapter.activity, goods.action, null);
    }
}
