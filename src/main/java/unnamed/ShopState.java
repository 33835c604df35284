/*
 * Reads a shop and its favourite fields from one JSON object.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A shop as its personal centre shows it: the shop, how many favour it and whether the user does.
 */
public final class ShopState
  implements Serializable
{
  public ShopItem shop;
  public boolean favorited;
  public int favoriteCount;
  public FavoriteItem favoriteData;

  public ShopState(JSONObject json)
  {
    // The same object is parsed as a ShopItem, so ID, Title, Image and Action sit at one level
    // beside Favorited and FavoriteCount.
    this.shop = new ShopItem(json);
    this.favorited = json.optBoolean("Favorited");
    this.favoriteCount = json.optInt("FavoriteCount");
    // favoriteData stays null when there is no Favorite object.
    if (json.optJSONObject("Favorite") != null)
      this.favoriteData = new FavoriteItem(json.optJSONObject("Favorite"));
  }
}
