/*
 * Parses one page of the nearby-shops reply into shop rows, filter categories and paging; absent
 * arrays leave the lists empty, never null.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of nearby shops, with the categories to filter by and the paging.
 */
public final class AroundResult
{
  public LoadResult status;
  public PageInfo pageInfo;
  /**
   * Holds AroundShopInfo objects; categories holds CityItem objects.
   */
  public ArrayList shops = new ArrayList();
  public ArrayList categories = new ArrayList();
  // A title the server gives the list; "" for none.
  public String extra = "";

  public AroundResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONArray array = json.optJSONArray("Shops");
    // The null check sits in the loop condition, so an absent array simply skips the loop.
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.shops.add(new AroundShopInfo(array.optJSONObject(i)));
    array = json.optJSONArray("Categories");
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.categories.add(new CityItem(array.optJSONObject(i)));
    // pageInfo stays null when the reply has no "Paging" object.
    if (json.optJSONObject("Paging") != null)
      this.pageInfo = new PageInfo(json.optJSONObject("Paging"));
    // optString gives "" when "Title" is missing.
    this.extra = json.optString("Title");
  }

  public static final class PageInfo
  {
    public int page;
    public int pageCount;

    PageInfo(JSONObject json)
    {
      // Both default to 0 when the keys are absent.
      this.page = json.optInt("Page");
      this.pageCount = json.optInt("PageCount");
    }
  }
}
