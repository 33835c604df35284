/*
 * Parses one page of a shop home answer. Every part is optional, so missing keys leave empty
 * strings, an empty goods list and zero page numbers.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a shop's home: the shop's name and remark, its goods, and where the page stands.
 */
public final class ShopHomeResult
  implements Serializable
{
  public LoadResult status;
  public String shopName = "";
  public String shopRemark = "";
  public ArrayList goods = new ArrayList();
  public int page;
  public int pageCount;

  public ShopHomeResult(JSONObject json)
  {
    // The status is always built; optJSONObject passes null when StatusInfo is missing.
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONObject shop = json.optJSONObject("Shop");
    if (shop != null)
    {
      this.shopName = shop.optString("Name");
      this.shopRemark = shop.optString("Remark");
    }
    JSONArray array = json.optJSONArray("Goods");
    // Goods are kept in server order, each one parsed by ShopGoods.
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.goods.add(new ShopGoods(array.optJSONObject(i)));
    this.page = json.optInt("Page");
    this.pageCount = json.optInt("PageCount");
  }
}
