/*
 * Parses the shipping answer into YunfeiItem objects in server order; with no Items array the list
 * stays empty, and status carries the server's success flag and message.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cart's shipping fees to a city, one item per shop group.
 */
public final class YunfeiResult
{
  public LoadResult status;
  public ArrayList items = new ArrayList();

  public YunfeiResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONArray list = json.optJSONArray("Items");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.items.add(new YunfeiItem(list.optJSONObject(i)));
  }
}
