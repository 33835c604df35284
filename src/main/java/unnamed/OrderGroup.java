/*
 * Parses one order of the order list. Each Items element becomes an OrderItem, and the actions
 * list comes from OrderItem.readActions, so it is never null.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One order in the order list: its shop, state, price and items, and the actions it offers.
 */
public final class OrderGroup
  implements Serializable
{
  public int count;
  public ArrayList items = new ArrayList();
  public String shopName = "";
  public String statusText = "";
  public PriceInfo priceInfo;
  public ArrayList actions;
  public long sellerUid;

  public OrderGroup(JSONObject json)
  {
    // Taken from the server as is, not from items.size(); it is 0 when Count is absent.
    this.count = json.optInt("Count");
    JSONArray array = json.optJSONArray("Items");
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.items.add(new OrderItem(array.optJSONObject(i)));
    this.shopName = json.optString("ShopName");
    this.statusText = json.optString("StatusText");
    // The price arrives as one string and is handed whole to PriceInfo.
    this.priceInfo = new PriceInfo(json.optString("Price"));
    this.actions = OrderItem.readActions(json.optJSONArray("Actions"));
    this.sellerUid = json.optLong("SellerUID");
  }
}
