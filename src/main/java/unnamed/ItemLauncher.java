/*
 * Runnable that hands one action item to DialogUtil.handleAction on the given activity with no
 * accompanying item list, so the action can be posted and run later.
 */
package unnamed;

import cn.ralrotra.client3128840.main;

public final class ItemLauncher
  implements Runnable
{
  private main activity;
  private ActionItem item;

  public ItemLauncher(main activity, ActionItem item)
  {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void run()
  {
    DialogUtil.handleAction(this.activity, this.item, null);
  }
}
