package unnamed;

/**
 * An item's surroundings: whether its list is shown as tabs, and the list itself.
 */
public class FeedItemInfo extends InnerItem
{
  public boolean showTabs;
  // Where the entry is on a map; its fields are "" when the server gives none.
  public MapItem mapItem;

  public FeedItemInfo(boolean showTabs, PageList pageList, Object unused)
  {
    this.showTabs = showTabs;
    this.pageList = pageList;
  }
}
