/*
 * Parses one page of comments. The counts come from CommentCount and cover all comments, so they
 * are not items.size(); both stay 0 when that block is absent.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of a shop's comments, with the counts of all comments and of the user's own.
 */
public final class PagedResponse
{
  public LoadResult status;
  public CommentCount commentCount = new CommentCount();
  public ArrayList items = new ArrayList();

  public PagedResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONObject count = json.optJSONObject("CommentCount");
    if (count != null)
    {
      this.commentCount.selfCount = count.optInt("SelfCount");
      this.commentCount.totalCount = count.optInt("TotalCount");
    }
    JSONArray array = json.optJSONArray("Items");
    // Items holds only this page; an absent Items array leaves the list empty.
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.items.add(new CommentItem(array.optJSONObject(i)));
  }

  public static final class CommentCount
  {
    public int selfCount;
    public int totalCount;
  }
}
