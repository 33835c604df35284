/*
 * Parses the buy-now preparation response that the submit screen works from. Receiver and goods
 * are built only when their blocks are present, so both may be null. The price is parsed from the
 * whole response object, not from a sub-block. The discount options keep the server's order, and
 * OrderSubmitDiscountClickListener picks from them by list position.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A buy-now order before it is placed (230): the goods, the receiver, the shop's discounts and
 * the price to the receiver.
 */
public final class OrderInfo
  implements Serializable
{
  public LoadResult status;
  public boolean hasReceiver;
  /** The receiver the order goes to; null until one is chosen. */
  public ReceiverInfo receiver;
  public String orderIdentity;
  public String symbol;
  public String shopName;
  public String deliver;
  public OrderGoods goods;
  public PriceResult price;
  /** The order's payee and seller (OrderItem payToUid, toUid). */
  public ArrayList items = new ArrayList();
  public ArrayList discountOptions = new ArrayList();

  public OrderInfo(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    // Read on its own; it is not derived from whether a Receiver block came back.
    this.hasReceiver = json.optBoolean("HasReceiver");
    if (json.optJSONObject("Receiver") != null)
      this.receiver = new ReceiverInfo(json.optJSONObject("Receiver"));
    this.orderIdentity = json.optString("OrderIdentity");
    this.symbol = json.optString("Symbol");
    this.shopName = json.optString("ShopName");
    this.deliver = json.optString("Deliver");
    if (json.optJSONObject("Goods") != null)
      this.goods = new OrderGoods(json.optJSONObject("Goods"));
    this.price = new PriceResult(json);
    // A bare OrderItem whose only filled fields are the two uids; items holds exactly this one
    // entry.
    OrderItem item = new OrderItem();
    item.payToUid = json.optLong("PayToUid");
    item.toUid = json.optLong("ToUid");
    this.items.add(item);
    JSONArray list = json.optJSONArray("Discounts");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.discountOptions.add(new CartOption(list.optJSONObject(i)));
  }
}
