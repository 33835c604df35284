/*
 * Reads one entry of a goods item's Skus array, which WeShopDetailData.Goods places in its sku
 * grid.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One sold combination of a goods item's specs: its id, stock and unit price.
 */
public final class SkuInfo
  implements Serializable
{
  public long id;
  public int stock;
  public String price;

  public SkuInfo(JSONObject json)
  {
    this.id = json.optLong("ID");
    this.stock = json.optInt("Stock");
    // A missing Price reads as "0", not as an empty string.
    this.price = json.optString("Price", "0");
  }
}
