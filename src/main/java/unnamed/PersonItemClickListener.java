/*
 * Bound per row with that row's item. A row without an action ignores the click, and handleAction
 * gets the adapter's activity and null.
 */
package unnamed;

import android.view.View;

/**
 * Opens the action of a person detail row, where it has one.
 */
final class PersonItemClickListener
  implements View.OnClickListener
{
  private PersonDetailAdapter adapter;
  private PersonInfoItem item;

  PersonItemClickListener(PersonDetailAdapter adapter, PersonInfoItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.item.action != null)
      DialogUtil.handleAction(this.adapter.activity, this.item.action, null);
  }
}
