/*
 * Builds the response from the server's JSON: the status from StatusInfo, and one ActionItem per
 * Actions entry, kept in order in pageList.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The actions of one action group.
 */
public final class ActionGroupResponse
{
  public LoadResult status;
  public PageList pageList = new PageList();

  public ActionGroupResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONArray list = json.optJSONArray("Actions");
    // A missing Actions array leaves pageList empty.
    if (list != null)
      for (int i = 0; i < list.length(); i++)
        this.pageList.items.add(new ActionItem(list.optJSONObject(i)));
  }
}
