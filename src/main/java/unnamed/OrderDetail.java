/*
 * Parses an order detail response into public fields that the detail screen reads directly. The
 * constructor fills status, texts, goods rows, amounts, shipping, receiver and actions in one
 * pass. An absent block leaves its nested holder with empty-string defaults, and absent string
 * keys read as empty strings through optString.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One order in full: its goods rows followed by one summary row, the amounts, the shipping, the
 * receiver and the order's actions.
 */
public final class OrderDetail
{
  public LoadResult status;
  public String statusText = "";
  public String shopName = "";
  public ArrayList items = new ArrayList();
  public Amount amount = new Amount();
  public Shipping shipping = new Shipping();
  public Receiver receiver = new Receiver();
  public ArrayList actions;

  public OrderDetail(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.statusText = json.optString("StatusText");
    this.shopName = json.optString("ShopName");
    JSONArray array = json.optJSONArray("Items");
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.items.add(new OrderItem(array.optJSONObject(i)));
    // Appended even when Items is absent, so items always ends with this blank row and is never
    // empty; anything that counts goods must subtract one.
    this.items.add(new OrderItem());
    JSONObject part = json.optJSONObject("Amount");
    if (part != null)
    {
      this.amount.total = part.optString("Total");
      this.amount.paid = part.optString("Paid");
      this.amount.discount = part.optString("Discount");
    }
    part = json.optJSONObject("Shipping");
    if (part != null)
    {
      this.shipping.name = part.optString("Name");
      this.shipping.freight = part.optString("Freight");
    }
    part = json.optJSONObject("Receiver");
    if (part != null)
    {
      this.receiver.name = part.optString("Name");
      this.receiver.mobile = part.optString("Mobile");
      this.receiver.address = part.optString("Address");
    }
    // readActions never returns null, so actions is an empty list rather than null when Actions is
    // missing.
    this.actions = OrderItem.readActions(json.optJSONArray("Actions"));
  }

  public static final class Amount
  {
    public String total = "";
    public String paid = "";
    public String discount = "";
  }

  public static final class Shipping
  {
    public String name = "";
    public String freight = "";
  }

  public static final class Receiver
  {
    public String name = "";
    public String mobile = "";
    public String address = "";
  }
}
