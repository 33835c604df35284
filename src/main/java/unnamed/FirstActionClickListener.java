/*
 * Handles a tap on the first action button, built either for an order group or for a single order
 * item.
 */
package unnamed;

import android.view.View;

/**
 * Runs the first action of an order (order list) or of an order's item (order detail).
 */
public final class FirstActionClickListener
  implements View.OnClickListener
{
  private OrderListAdapter adapter;
  private OrderGroup group;
  private OrderDetailAdapter detailAdapter;
  private OrderItem item;

  public FirstActionClickListener(OrderListAdapter adapter, OrderGroup group)
  {
    this.adapter = adapter;
    this.group = group;
  }

  public FirstActionClickListener(OrderDetailAdapter adapter, OrderItem item)
  {
    this.detailAdapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View v)
  {
    // The constructor that ran decides the branch: a non-null group means the order list form.
    // Both branches read index 0, so the action list must not be empty.
    if (this.group != null)
      DialogUtil.handleAction(this.adapter.activity, (ActionItem)this.group.actions.get(0), null);
    else
      DialogUtil.handleAction(this.detailAdapter.activity, (ActionItem)this.item.actions.get(0), null);
  }
}
