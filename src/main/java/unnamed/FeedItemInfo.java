package unnamed;

/**
 * An item's surroundings: whether its list is shown as tabs, and the list itself.
 */
public class FeedItemInfo extends InnerItem
{
  public boolean showTabs;

  public FeedItemInfo(boolean showTabs, PageList pageList, Object unused)
  {
    this.showTabs = showTabs;
    this.pageList = pageList;
  }
}
