package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Runs the action of the tapped row or tab.
 */
public final class ItemClickListener
  implements AdapterView.OnItemClickListener, View.OnClickListener
{
  private Activity activity;
  private OrderItem orderItem;

  public ItemClickListener(Activity activity)
  {
    this.activity = activity;
  }

  /** A goods row of an order detail: opens the goods. */
  public ItemClickListener(OrderDetailAdapter adapter, OrderItem item)
  {
    this.activity = adapter.activity;
    this.orderItem = item;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Object item = parent.getItemAtPosition(position);
    if (item instanceof Map)
      item = ((Map)item).get("ActionItem");
    DialogUtil.handleAction(this.activity, (ActionItem)item, null);
  }

  @Override
  public final void onClick(View view)
  {
    DialogUtil.handleAction(this.activity, this.orderItem.product, null);
  }
}
