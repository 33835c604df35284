/*
 * Runnable that launches the first action of a page list, attaching the whole list when it holds
 * more than one entry and doing nothing when the list is empty.
 */
package unnamed;

import cn.ralrotra.client3128840.main;

public final class ItemListLauncher
  implements Runnable
{
  private main activity;
  private PageList pageList;

  public ItemListLauncher(main activity, PageList pageList)
  {
    this.activity = activity;
    this.pageList = pageList;
  }

  @Override
  public final void run()
  {
    if (this.pageList.items.size() > 1)
    {
      // With two or more items, the item list is wrapped in a new PageList and FeedItemInfo so the
      // handler gets the siblings along with the first item; the same list object is shared, not
      // copied.
      PageList subList = new PageList();
      subList.items = this.pageList.items;
      FeedItemInfo innerItem = new FeedItemInfo(true, subList, null);
      DialogUtil.handleAction(this.activity, (ActionItem)this.pageList.items.get(0), innerItem);
    }
    else if (this.pageList.items.size() == 1)
    {
      DialogUtil.handleAction(this.activity, (ActionItem)this.pageList.items.get(0), null);
    }
  }
}
