/*
 * Parses one content entry from JSON and picks the action that a tap runs. Actions keep the
 * server's order, which getDefaultAction relies on when none is flagged. feedItemInfo starts with
 * false and two nulls, then gets its map item from the same JSON. layout stays null unless a
 * "Layout" object is sent.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One entry of a content list: picture, title, text, the actions it runs and, for cards, its layout.
 */
public class ItemData
{
  public String imageUrl = "";
  public String title = "";
  public String description = "";
  public ArrayList actions = new ArrayList();
  // null for a plain picture with text.
  public ItemLayout layout;
  public FeedItemInfo feedItemInfo = new FeedItemInfo(false, null, null);

  public ItemData(JSONObject json)
  {
    this.imageUrl = json.optString("ImageUrl");
    this.title = json.optString("Title");
    this.description = json.optString("Description");
    JSONArray actionArray = json.optJSONArray("Actions");
    // A missing "Actions" array leaves the list empty, so getDefaultAction then answers null.
    if (actionArray != null)
      for (int i = 0; i < actionArray.length(); i++)
        this.actions.add(new ActionItem(actionArray.optJSONObject(i)));
    // A missing "MapItem" is replaced by an empty object, so mapItem is always set.
    this.feedItemInfo.mapItem = new MapItem(json.optJSONObject("MapItem") != null ? json.optJSONObject("MapItem") : new JSONObject());
    JSONObject layoutJson = json.optJSONObject("Layout");
    if (layoutJson != null)
      this.layout = new ItemLayout(layoutJson);
  }

  /** The action flagged as default, else the first; null when the item has none. */
  public final ActionItem getDefaultAction()
  {
    // E.g. actions [A, B flagged default, C] give B, and [A, C] with no flag give A.
    for (int i = 0; i < this.actions.size(); i++)
      if (((ActionItem)this.actions.get(i)).isDefault)
        return (ActionItem)this.actions.get(i);
    return this.actions.size() > 0 ? (ActionItem)this.actions.get(0) : null;
  }

  /** How a card shows the item: type 1 is a card with price and label, others a picture with text. */
  public static final class ItemLayout
  {
    public int type;
    public Detail detail;

    ItemLayout(JSONObject json)
    {
      this.type = json.optInt("Type");
      // Detail is always built, from an empty object when "Detail" is missing.
      this.detail = new Detail(json.optJSONObject("Detail") != null ? json.optJSONObject("Detail") : new JSONObject());
    }
  }

  public static final class Detail
  {
    public String image = "";
    public String title = "";
    public String price = "";
    public String originalPrice = "";
    public String label = "";
    /**
     * tabStyle is 0 when the key is not sent.
     */
    public int tabStyle;

    Detail(JSONObject json)
    {
      this.image = json.optString("Image");
      this.title = json.optString("Title");
      this.price = json.optString("Price");
      this.originalPrice = json.optString("OriginalPrice");
      this.label = json.optString("Label");
      this.tabStyle = json.optInt("TabStyle");
    }
  }
}
