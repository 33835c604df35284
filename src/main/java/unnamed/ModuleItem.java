/*
 * Copies one module cell from JSON. Action and Source are optional objects, and each becomes an
 * ActionItem only when present.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One cell of a module: a picture, a title and the action it runs when tapped.
 */
public final class ModuleItem
{
  // Relative to the server or absolute; "{0}" in it stands for an icon size such as "64x64".
  public String imageUrl = "";
  public String title = "";
  /**
   * Width and Height are 0 when absent.
   */
  public int width;
  public int height;
  // null when the item runs nothing.
  public ActionItem action;
  // null when the item opens no picture.
  public FeedItemInfo feedItemInfo;

  public ModuleItem(JSONObject json)
  {
    this.title = json.optString("Title");
    this.imageUrl = json.optString("ImageUrl");
    this.width = json.optInt("Width");
    this.height = json.optInt("Height");
    JSONObject actionJson = json.optJSONObject("Action");
    if (actionJson != null)
      this.action = new ActionItem(actionJson);
    // A Source object is wrapped in a FeedItemInfo built with the arguments false, null, null. The
    // FeedItemInfo's source is then set to the ActionItem made from Source.
    JSONObject sourceJson = json.optJSONObject("Source");
    if (sourceJson != null)
    {
      this.feedItemInfo = new FeedItemInfo(false, null, null);
      this.feedItemInfo.source = new ActionItem(sourceJson);
    }
  }
}
