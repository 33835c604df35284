/*
 * Parses one goods JSON object with opt getters, so no missing key throws; price and action stay
 * null when their objects are absent.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods as a list shows them: pictures, title, price and the action that opens them.
 */
public final class ShopGoods
  implements Serializable
{
  public long id;
  public List images = new ArrayList();
  public String title = "";
  public Price price;
  public ActionItem action;

  public ShopGoods(JSONObject json)
  {
    // A missing ID gives 0.
    this.id = json.optLong("ID");
    JSONArray imageArray = json.optJSONArray("Images");
    // The null check in the loop condition turns a missing "Images" into zero iterations; e.g.
    // ["a.jpg","b.jpg"] gives two entries, in order.
    for (int i = 0; (imageArray != null) && (i < imageArray.length()); i++)
      this.images.add(imageArray.optString(i));
    // The lists read the first picture, so there always is one.
    if (this.images.size() == 0)
      this.images.add("");
    this.title = json.optString("Title");
    JSONObject priceJson = json.optJSONObject("Price");
    if (priceJson != null)
      this.price = new Price(priceJson);
    JSONObject actionJson = json.optJSONObject("Action");
    if (actionJson != null)
      this.action = new ActionItem(actionJson);
  }
}
