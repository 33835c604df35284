/*
 * Parses one page of the friend feed: its status, its paging and the entries in answer order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the friend feed.
 */
public final class FriendDynamicPage
  implements Serializable
{
  public LoadResult status;
  public FeedPaging paging;
  public ArrayList entries = new ArrayList();

  public FriendDynamicPage(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    // paging is never null; with no Paging object both of its numbers are 0.
    this.paging = new FeedPaging(json.optJSONObject("Paging") != null ? json.optJSONObject("Paging") : new JSONObject());
    JSONArray list = json.optJSONArray("Entries");
    // A missing Entries array leaves the list empty.
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.entries.add(new FriendDynamicItem(list.optJSONObject(i)));
  }
}
