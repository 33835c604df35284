/*
 * Reads ID, Title and Image with opt getters, giving 0 or empty strings when they are missing. An
 * ActionItem is built only when "Action" is a JSON object, so action may be null.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A linked card (a shop, a banner, a goods teaser): what it shows and the action it opens.
 */
public final class ShopItem
  implements Serializable
{
  public long id;
  public String title = "";
  public String image = "";
  public ActionItem action;

  public ShopItem(JSONObject json)
  {
    this.id = json.optLong("ID");
    this.title = json.optString("Title");
    this.image = json.optString("Image");
    if (json.optJSONObject("Action") != null)
      this.action = new ActionItem(json.optJSONObject("Action"));
  }
}
