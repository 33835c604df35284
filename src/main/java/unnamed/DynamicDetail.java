/*
 * Parses the extra part of a feed entry: an optional shared card and a list of goods built one by
 * one.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a feed entry carries besides its text: the card it shares (null when none) and its goods.
 */
public final class DynamicDetail
  implements Serializable
{
  public ShopItem extra;
  /**
   * Never null; it stays empty when GoodsList is absent, because the loop stops at once on a null
   * array.
   */
  public ArrayList goodsList = new ArrayList();

  public DynamicDetail(JSONObject json)
  {
    if (json.optJSONObject("Extra") != null)
      this.extra = new ShopItem(json.optJSONObject("Extra"));
    JSONArray list = json.optJSONArray("GoodsList");
    // Each array element becomes one ShopGoods, in array order.
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.goodsList.add(new ShopGoods(list.optJSONObject(i)));
  }
}
