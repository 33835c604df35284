/*
 * Parses one history page: StatusInfo, the Messages and Images arrays into raw lists, and the
 * Pager counts. A missing array leaves its list empty, and a missing Pager leaves both counts at
 * 0, so the lists and pager are never null.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the chat with a user, newest message first, with the pictures its messages show.
 */
public final class MessageHistoryResult
{
  public LoadResult status;
  /**
   * Raw lists: messages holds MessageHistoryItem objects and images holds MessageImage objects,
   * each in server order.
   */
  public ArrayList messages = new ArrayList();
  public ArrayList images = new ArrayList();
  public Pager pager = new Pager();

  public MessageHistoryResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONArray list = json.optJSONArray("Messages");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.messages.add(new MessageHistoryItem(list.optJSONObject(i)));
    list = json.optJSONArray("Images");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.images.add(new MessageImage(list.optJSONObject(i)));
    JSONObject pager = json.optJSONObject("Pager");
    if (pager != null)
    {
      this.pager.pageCount = pager.optInt("PageCount");
      this.pager.recordCount = pager.optInt("RecordCount");
    }
  }

  public static final class Pager
  {
    /**
     * Both stay 0 when Pager was absent; only PageCount and RecordCount are read from it.
     */
    public int pageCount;
    public int recordCount;
  }
}
