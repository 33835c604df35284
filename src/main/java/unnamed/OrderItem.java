/*
 * Holds one order line parsed from JSON. The no-argument constructor instead gives a row whose
 * product, price and actions stay null. readActions is shared with OrderDetail and OrderGroup, so
 * all three build their action lists the same way.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One line of an order: the goods bought, or (without a product) the order's summary row.
 */
public final class OrderItem
  implements Serializable
{
  public long itemId;
  public long orderId;
  public String imageUrl = "";
  public String quantityText = "";
  public ActionItem product;
  public String badge = "";
  public String name = "";
  public String spec = "";
  public PriceInfo price;
  public int quantity;
  public ArrayList actions;
  /** A buy-now order's parties: the user paid, and the seller written to after buying. */
  public long payToUid;
  public long toUid;

  /** The summary row of an order detail. */
  public OrderItem()
  {
  }

  public OrderItem(JSONObject json)
  {
    this.itemId = json.optLong("ItemID");
    this.orderId = json.optLong("OrderID");
    this.imageUrl = json.optString("Image");
    this.quantityText = json.optString("QuantityText");
    // product stays null when the row has no Product object, so anything that renders a row must
    // check it.
    if (json.optJSONObject("Product") != null)
      this.product = new ActionItem(json.optJSONObject("Product"));
    this.badge = json.optString("Badge");
    this.name = json.optString("Name");
    this.spec = json.optString("Spec");
    this.price = new PriceInfo(json.optString("Price"));
    this.quantity = json.optInt("Quantity");
    this.actions = readActions(json.optJSONArray("Actions"));
  }

  /** The ActionItems of a JSON array; an absent array gives an empty list. */
  static ArrayList readActions(JSONArray array)
  {
    // A fresh list on each call, so the caller owns it; a null array skips the loop and returns it
    // empty.
    ArrayList actions = new ArrayList();
    for (int i = 0; (array != null) && (i < array.length()); i++)
      actions.add(new ActionItem(array.optJSONObject(i)));
    return actions;
  }
}
