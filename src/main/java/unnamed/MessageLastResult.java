/*
 * Parses StatusInfo, the Items array into MessageLastItem objects, and Pager.PageCount. A missing
 * array leaves items empty, and a missing Pager leaves pageCount at 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the user's conversations, latest first.
 */
public final class MessageLastResult
{
  public LoadResult status;
  public List items = new ArrayList();
  public int pageCount;

  public MessageLastResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONArray list = json.optJSONArray("Items");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.items.add(new MessageLastItem(list.optJSONObject(i)));
    // Only PageCount is read from Pager; record counts are ignored here.
    JSONObject pager = json.optJSONObject("Pager");
    if (pager != null)
      this.pageCount = pager.optInt("PageCount");
  }
}
