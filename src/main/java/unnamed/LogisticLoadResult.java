/*
 * Parses StatusInfo and the Data.Entries array into LogisticEntry objects kept in data.entries, in
 * the order the server lists them.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The logistics of a parcel: its entries, newest first.
 */
public final class LogisticLoadResult
{
  public LoadResult status;
  public Data data = new Data();

  public LogisticLoadResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONObject data = json.optJSONObject("Data");
    // A missing Data object or Entries array leaves entries empty rather than null, because data
    // and its list are created with the fields.
    JSONArray array = data == null ? null : data.optJSONArray("Entries");
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.data.entries.add(new LogisticEntry(array.optJSONObject(i)));
  }

  public static final class Data
  {
    /**
     * Raw list; it holds only LogisticEntry objects.
     */
    public ArrayList entries = new ArrayList();
  }
}
