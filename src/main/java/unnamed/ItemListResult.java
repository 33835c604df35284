/*
 * Parses one content-list page from the server: the status, title and notice text, three optional
 * arrays, and the page position.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of a content list: its entries or its pictures, the actions offered with it and the paging.
 */
public final class ItemListResult
{
  public LoadResult result;
  public String title = "";
  public String notice = "";
  public ArrayList items = new ArrayList();
  public ArrayList images = new ArrayList();
  public ArrayList actions = new ArrayList();
  public int page;
  public int pageCount;

  public ItemListResult(JSONObject json)
  {
    this.result = new LoadResult(json.optJSONObject("StatusInfo"));
    this.title = json.optString("Title");
    this.notice = json.optString("Notice");
    JSONArray array = json.optJSONArray("Items");
    // Each array is read only when present, and a missing one leaves its list empty, so a page may
    // carry items, images, both or neither.
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.items.add(new ItemData(array.optJSONObject(i)));
    array = json.optJSONArray("Images");
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.images.add(new ImageData(array.optJSONObject(i)));
    array = json.optJSONArray("Actions");
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.actions.add(new ActionItem(array.optJSONObject(i)));
    JSONObject paging = json.optJSONObject("Paging");
    // Without "Paging", page and pageCount stay 0; with it, missing keys inside also read 0, e.g.
    // {"Page":3} gives page 3 of 0.
    if (paging != null)
    {
      this.page = paging.optInt("Page");
      this.pageCount = paging.optInt("PageCount");
    }
  }
}
