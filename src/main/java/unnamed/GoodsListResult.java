/*
 * Parses one server answer for a goods list into its status, its ShopGoods entries and the
 * optional page position. A missing "Items" array leaves the list empty. Each element is read with
 * optJSONObject, so a non-object element passes null to ShopGoods.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a goods list and where it stands in the paging; paging is null when the server sends none.
 */
public final class GoodsListResult
{
  public LoadResult status;
  public List items = new ArrayList();
  public Paging paging;

  public GoodsListResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONArray array = json.optJSONArray("Items");
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.items.add(new ShopGoods(array.optJSONObject(i)));
    JSONObject pagingJson = json.optJSONObject("Paging");
    if (pagingJson != null)
      this.paging = new Paging(pagingJson.optInt("Page"), pagingJson.optInt("PageCount"));
  }

  public static final class Paging
  {
    public int page;
    public int pageCount;

    Paging(int page, int pageCount)
    {
      this.page = page;
      this.pageCount = pageCount;
    }
  }
}
