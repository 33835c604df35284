/*
 * Parses one page of DetailItem rows, in response order, plus the next-page parameters.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a post's comments or forwards; nextPage holds the parameters of the next page, or
 * null at the last.
 */
public final class DetailPage
  implements Serializable
{
  public LoadResult status;
  public ArrayList items = new ArrayList();
  public String nextPage;

  public DetailPage(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONArray list = json.optJSONArray("Items");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.items.add(new DetailItem(list.optJSONObject(i)));
    // A missing or empty NextPage leaves nextPage null; any other value is kept as it is.
    if (!json.optString("NextPage").equals(""))
      this.nextPage = json.optString("NextPage");
  }
}
