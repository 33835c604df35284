/*
 * Parses the submit answer. PayTypes becomes a list of boxed Integers in server order, and when
 * the array is missing payTypes stays empty rather than null.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer to a cart submit: the orders made (ids joined by ","), and whether and how they are
 * paid.
 */
public final class SubmitResult
{
  public LoadResult status;
  public boolean needPay;
  public String tids;
  public ArrayList payTypes = new ArrayList();

  public SubmitResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.needPay = json.optBoolean("NeedPay");
    this.tids = json.optString("TIDs");
    JSONArray list = json.optJSONArray("PayTypes");
    // optInt turns an entry that is not a number into 0.
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.payTypes.add(Integer.valueOf(list.optInt(i)));
  }
}
