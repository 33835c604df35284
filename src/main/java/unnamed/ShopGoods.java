package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A goods item as lists show it: its pictures, title and the action that opens it.
 */
public final class ShopGoods
  implements Serializable
{
  public long id;
  public String title = "";
  public List images = new ArrayList();
  public ActionItem action;

  public ShopGoods(JSONObject json)
  {
    this.id = json.optLong("ID");
    this.title = json.optString("Title");
    JSONArray list = json.optJSONArray("Images");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.images.add(list.optString(i));
    if (json.optJSONObject("Action") != null)
      this.action = new ActionItem(json.optJSONObject("Action"));
  }
}
