/*
 * Parses one shop's part of the cart reply: its header fields, then its discount options and its
 * goods lines, each list in the server's order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A shop's part of the cart: its goods lines, shipping fee to the receiver and the discounts it
 * offers.
 */
public final class CartShop
  implements Serializable
{
  public int shopId;
  public String name;
  public String tag;
  public String remark;
  public String feeName;
  public String fee;
  /**
   * Holds CartOption objects; items holds CartEntry objects; a missing array leaves its list
   * empty.
   */
  public ArrayList options = new ArrayList();
  public ArrayList items = new ArrayList();

  public CartShop(JSONObject json)
  {
    this.shopId = json.optInt("ShopID");
    this.name = json.optString("ShopName");
    this.tag = json.optString("Tag");
    this.remark = json.optString("Remark");
    this.feeName = json.optString("FeeName");
    // Kept as the server's string, not parsed as a number.
    this.fee = json.optString("Fee");
    JSONArray list = json.optJSONArray("Options");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.options.add(new CartOption(list.optJSONObject(i)));
    // The same variable is reused for the second array.
    list = json.optJSONArray("Items");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.items.add(new CartEntry(list.optJSONObject(i)));
  }
}
