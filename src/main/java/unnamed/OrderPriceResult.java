/*
 * Parses a price reply. After the shared status block, PriceSection.read reads each of the three
 * sections from the top-level object under its own key.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The server's price of a buy-now order: promotion, shipping and coupon.
 */
public class OrderPriceResult
  implements Serializable
{
  public LoadResult status;
  public PriceSection promotion;
  public PriceSection shipping;
  public PriceSection coupon;

  public OrderPriceResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.promotion = PriceSection.read(json, "Promotion");
    this.shipping = PriceSection.read(json, "Shipping");
    this.coupon = PriceSection.read(json, "Coupon");
  }
}
