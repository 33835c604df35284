/*
 * Parses StatusInfo, the Orders array into OrderGroup objects kept in a raw list, and
 * PageInfo.PageCount.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the order list, and how many pages there are.
 */
public final class OrderData
{
  public LoadResult status;
  public ArrayList orders = new ArrayList();
  public int pageCount;

  public OrderData(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONArray array = json.optJSONArray("Orders");
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.orders.add(new OrderGroup(array.optJSONObject(i)));
    // The page count comes from PageInfo, not Pager as in the message results; without PageInfo,
    // pageCount stays 0.
    if (json.optJSONObject("PageInfo") != null)
      this.pageCount = json.optJSONObject("PageInfo").optInt("PageCount");
  }
}
