/*
 * Binds one grid cell's ItemData to a tap; the action is looked up on every click, and an item
 * without actions ignores the tap.
 */
package unnamed;

import android.view.View;

/**
 * A tap on a grid cell runs the item's default action.
 */
final class GridImageClickListener
  implements View.OnClickListener
{
  private GridImageAdapter adapter;
  private ItemData item;

  GridImageClickListener(GridImageAdapter adapter, ItemData item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    ActionItem action = this.item.getDefaultAction();
    if (action != null)
      DialogUtil.handleAction(this.adapter.activity, action, null);
  }
}
