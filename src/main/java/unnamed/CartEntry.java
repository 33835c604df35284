/*
 * A serializable row model for the cart screen, built empty for a group summary or from one goods
 * item of the server JSON.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One row of the cart: a goods line (headerTitle set: name, unit price, count), or the summary
 * row of a shop's group (headerTitle null: the shop's name in stock, its pieces in count, subtotal,
 * tag and remark).
 */
public final class CartEntry
  implements Serializable
{
  public String headerTitle;
  public double headerAmount;
  public int groupId;
  public int count;
  public int tagType;
  public int discountType;
  public boolean showPromotion;
  public CharSequence stock = "";
  public CharSequence subtotal = "";
  public CharSequence tag = "";
  public CharSequence discount = "";
  public ValueInfo remark = new ValueInfo("");
  /** A goods line's goods, sku and name without the count. */
  public long itemId;
  public long skuId;
  public String name = "";

  /** A group's summary row. */
  public CartEntry()
  {
  }

  /** A goods line of the cart. */
  public CartEntry(JSONObject json)
  {
    this.itemId = json.optLong("ItemID");
    this.skuId = json.optLong("SkuID");
    // trim drops the space when Spec is empty: Title "Tea" with Spec "" gives "Tea", with Spec
    // "500g" gives "Tea 500g".
    this.name = (json.optString("Title") + " " + json.optString("Spec")).trim();
    // optDouble gives NaN, not 0, when "Price" is missing.
    this.headerAmount = json.optDouble("Price");
    this.count = json.optInt("Num");
    // Example: name "Tea 500g" with Num 2 gives "Tea 500g x2".
    this.headerTitle = this.name + " x" + this.count;
  }
}
