/*
 * Holds an item's tab flag and page list, plus its map position and picture source.
 */
package unnamed;

/**
 * An item's surroundings: whether its list is shown as tabs, and the list itself.
 */
public class FeedItemInfo extends InnerItem
{
  public boolean showTabs;
  // Where the entry is on a map; its fields are "" when the server gives none.
  public MapItem mapItem;
  // The picture a module item opens; its sourceId is the picture's URL or id.
  public ActionItem source;

  /**
   * mapItem and source are left null here; a caller has to assign them.
   */
  public FeedItemInfo(boolean showTabs, PageList pageList, Object unused)
  {
    this.showTabs = showTabs;
    this.pageList = pageList;
  }
}
