/*
 * Click handler of one module cell. It holds the item and its adapter, and runs the item's action
 * through DialogUtil.handleAction with the adapter's context and a null third argument.
 */
package unnamed;

import android.view.View;

/**
 * Runs a module item's action when its cell is tapped; an item without an action does nothing.
 */
final class ModuleItemClickListener
  implements View.OnClickListener
{
  private ModuleItemAdapter adapter;
  private ModuleItem item;

  ModuleItemClickListener(ModuleItemAdapter adapter, ModuleItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.item.action != null)
      DialogUtil.handleAction(this.adapter.context, this.item.action, null);
  }
}
