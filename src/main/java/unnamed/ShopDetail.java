/*
 * Parses a shop location answer. The status is always built from "StatusInfo", and an
 * AroundShopInfo is built only when "Detail" is a JSON object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The answer for one shop location; detail is null when the server has none.
 */
public final class ShopDetail
{
  public LoadResult status;
  public AroundShopInfo detail;

  public ShopDetail(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    if (json.optJSONObject("Detail") != null)
      this.detail = new AroundShopInfo(json.optJSONObject("Detail"));
  }
}
