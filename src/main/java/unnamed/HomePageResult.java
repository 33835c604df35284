/*
 * Builds a personal centre from one JSON answer, reading each part with opt calls so missing keys
 * give defaults instead of exceptions. Because the class is Serializable, every field type it
 * holds (DynamicUser, ShopState, ShopGoods, LoadResult) must be serializable too, or writing it
 * out fails.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user's shop personal centre: the owner, the shop and its goods.
 */
public final class HomePageResult
  implements Serializable
{
  public LoadResult status;
  public DynamicUser user;
  public String level = "";
  public int points;
  public ArrayList pictures = new ArrayList();
  public ShopState shopState;
  public ArrayList goods = new ArrayList();

  public HomePageResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    // A missing "User" object is replaced by an empty one, so user is never null; shopState below
    // is built the same way.
    this.user = new DynamicUser(json.optJSONObject("User") != null ? json.optJSONObject("User") : new JSONObject());
    this.level = json.optString("Level");
    this.points = json.optInt("Points");
    JSONArray list = json.optJSONArray("Pictures");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.pictures.add(list.optString(i));
    this.shopState = new ShopState(json.optJSONObject("Shop") != null ? json.optJSONObject("Shop") : new JSONObject());
    list = json.optJSONArray("Goods");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.goods.add(new ShopGoods(list.optJSONObject(i)));
  }
}
