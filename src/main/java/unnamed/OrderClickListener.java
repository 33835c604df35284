/*
 * Click handler for an order group. It opens action 206 with "OrderID=" plus an order id and the
 * orders detail title, through DialogUtil.handleAction.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.R;

/**
 * Opens the detail (206) of the tapped order.
 */
public final class OrderClickListener
  implements View.OnClickListener
{
  private OrderListAdapter adapter;
  private OrderGroup group;

  public OrderClickListener(OrderListAdapter adapter, OrderGroup group)
  {
    this.adapter = adapter;
    this.group = group;
  }

  @Override
  public final void onClick(View v)
  {
    ActionItem item = new ActionItem();
    item.actionId = 206;
    // The group must hold at least one OrderItem; only the first item's orderId is used.
    item.actionParam = "OrderID=" + ((OrderItem)this.group.items.get(0)).orderId;
    item.title = this.adapter.activity.getString(R.string.orders_detail_title);
    DialogUtil.handleAction(this.adapter.activity, item, null);
  }
}
