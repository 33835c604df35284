/*
 * Parses the cart reply into its status, identifiers and optional receiver, and one CartShop per
 * entry of "Shops", in the server's order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The logged-in user's cart (250) by shop, with the receiver it goes to.
 */
public final class CartInfo
  implements Serializable
{
  public LoadResult status;
  public String cartId;
  public boolean hasReceiver;
  /** The receiver the order goes to; null until one is chosen. */
  public ReceiverInfo receiver;
  public String editUrl;
  public String orderIdentity;
  public String symbol;
  /**
   * Holds CartShop objects; empty when "Shops" is absent.
   */
  public ArrayList shops = new ArrayList();

  public CartInfo(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.cartId = json.optString("CartID");
    // The server's own flag, read apart from receiver; receiver depends only on whether a
    // "Receiver" object is present.
    this.hasReceiver = json.optBoolean("HasReceiver");
    if (json.optJSONObject("Receiver") != null)
      this.receiver = new ReceiverInfo(json.optJSONObject("Receiver"));
    this.editUrl = json.optString("EditUrl");
    this.orderIdentity = json.optString("OrderIdentity");
    this.symbol = json.optString("Symbol");
    JSONArray list = json.optJSONArray("Shops");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.shops.add(new CartShop(list.optJSONObject(i)));
  }
}
