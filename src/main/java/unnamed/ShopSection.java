/*
 * Parses a section object: its title, the "Items" array as ShopItem cards in order, and an
 * optional "more" action.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A titled group of cards in a feed entry, with the action behind its "more".
 */
public final class ShopSection
  implements Serializable
{
  public String title = "";
  public ArrayList items = new ArrayList();
  public ActionItem moreAction;

  public ShopSection(JSONObject json)
  {
    this.title = json.optString("Title");
    JSONArray list = json.optJSONArray("Items");
    // A missing Items array leaves the list empty.
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.items.add(new ShopItem(list.optJSONObject(i)));
    // moreAction stays null when MoreAction is absent, so the section has nothing behind "more"
    // unless the server sends it.
    if (json.optJSONObject("MoreAction") != null)
      this.moreAction = new ActionItem(json.optJSONObject("MoreAction"));
  }
}
