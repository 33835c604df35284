/*
 * Parses the "Receivers" array into ReceiverInfo objects, in the server's order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's receiver addresses, as the address list shows them.
 */
public final class ReceiverAddress
  implements Serializable
{
  public ArrayList items = new ArrayList();

  public ReceiverAddress(JSONObject json)
  {
    // A missing or non-array "Receivers" leaves the list empty instead of throwing.
    JSONArray list = json.optJSONArray("Receivers");
    if (list != null)
      for (int i = 0; i < list.length(); i++)
        this.items.add(new ReceiverInfo(list.optJSONObject(i)));
  }
}
