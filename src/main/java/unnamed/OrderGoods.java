/*
 * Reads the Goods block of a buy-now order into the fields the submit screen uses for price, count
 * and the price query.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The goods of a buy-now order: which sku, its price and stock, the count bought, and the action
 * that opens its page.
 */
public final class OrderGoods
  implements Serializable
{
  public long itemId;
  public long skuId;
  public String title;
  public ValueInfo price;
  public int stock;
  public int buyCount;
  /** The goods' part of a price query, "ItemID=<id>". */
  public String itemParam;
  public ActionItem actionItem;

  OrderGoods(JSONObject json)
  {
    this.itemId = json.optLong("ItemID");
    this.skuId = json.optLong("SkuID");
    // Joins title and spec, then trims, so a missing spec leaves no trailing space: Title "Tea"
    // with Spec "" gives "Tea".
    this.title = (json.optString("Title") + " " + json.optString("Spec")).trim();
    this.price = new ValueInfo(json.optString("Price"));
    this.stock = json.optInt("Stock");
    this.buyCount = json.optInt("BuyCount");
    // Built from the parsed id, so a missing ItemID gives "ItemID=0".
    this.itemParam = "ItemID=" + this.itemId;
    this.actionItem = new ActionItem(json.optJSONObject("Action"));
  }
}
