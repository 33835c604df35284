/*
 * Parses the submit reply. needPay and tid read false and 0 when absent, and each PayTypes element
 * is boxed into payTypes as an Integer.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer to a buy-now submit: the order made, and whether and how it is paid.
 */
public final class OrderSubmitResult
{
  public LoadResult status;
  public boolean needPay;
  public long tid;
  public ArrayList payTypes = new ArrayList();

  public OrderSubmitResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.needPay = json.optBoolean("NeedPay");
    this.tid = json.optLong("TID");
    JSONArray list = json.optJSONArray("PayTypes");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.payTypes.add(Integer.valueOf(list.optInt(i)));
  }
}
