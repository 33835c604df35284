/*
 * Built by one of two constructors: with an order group for the order list, or with an order item
 * for the order detail. onClick tells the two apart by whether group is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.ralrotra.client3128840.R;

/**
 * The second action of an order asks to confirm first (order list); that of an order's item runs
 * at once (order detail).
 */
public final class SecondActionClickListener
  implements View.OnClickListener
{
  OrderListAdapter adapter;
  OrderGroup group;
  private OrderDetailAdapter detailAdapter;
  private OrderItem item;

  public SecondActionClickListener(OrderListAdapter adapter, OrderGroup group)
  {
    this.adapter = adapter;
    this.group = group;
  }

  public SecondActionClickListener(OrderDetailAdapter adapter, OrderItem item)
  {
    this.detailAdapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View v)
  {
    // The confirm text names the group's second action (index 1). OK goes to
    // ConfirmDialogListener, which receives this listener, and cancel goes to
    // MyOrderDialogDismissListener.
    if (this.group != null)
      new AlertDialog.Builder(this.adapter.activity).setMessage(this.adapter.activity.getString(R.string.orders_confirm_action, ((ActionItem)this.group.actions.get(1)).title)).setPositiveButton(R.string.ok, new ConfirmDialogListener(this)).setNegativeButton(R.string.orders_cancel, new MyOrderDialogDismissListener(this.adapter.view)).show();
    else
      DialogUtil.handleAction(this.detailAdapter.activity, (ActionItem)this.item.actions.get(1), null);
  }
}
