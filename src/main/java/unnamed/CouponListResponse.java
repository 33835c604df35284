/*
 * Builds the coupon list from a response: both arrays go through one helper that turns each entry
 * into a CartOption, and PageInfo is read only when present.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's coupons (CartOption items): a page of them, the offers waiting for an answer, and the
 * page numbers (none when the whole list came at once).
 */
public final class CouponListResponse
{
  public LoadResult status;
  public ArrayList coupons = new ArrayList();
  public ArrayList extraCoupons = new ArrayList();
  public PageInfo pageInfo;

  public CouponListResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    read(json.optJSONArray("Coupons"), this.coupons);
    read(json.optJSONArray("ExtraCoupons"), this.extraCoupons);
    if (json.optJSONObject("PageInfo") != null)
      this.pageInfo = new PageInfo(json.optJSONObject("PageInfo"));
  }

  /**
   * Appends in array order; a null array adds nothing, so a missing key leaves its list empty.
   */
  private static void read(JSONArray array, ArrayList list)
  {
    for (int i = 0; (array != null) && (i < array.length()); i++)
      list.add(new CartOption(array.optJSONObject(i)));
  }

  public static final class PageInfo
  {
    public int currentPage;
    public int pageCount;

    /**
     * Missing numbers read as 0.
     */
    PageInfo(JSONObject json)
    {
      this.currentPage = json.optInt("CurrentPage");
      this.pageCount = json.optInt("PageCount");
    }
  }
}
