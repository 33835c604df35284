/*
 * Parsed from the ad's JSON; missing keys leave clickMode and showTime at 0 and imageUrl empty.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The splash ad of an HTML app: its picture, how long it shows, and the actions a tap runs
 * (click mode 0; other modes show it only).
 */
public final class AdvInfo
  implements Serializable
{
  public int clickMode;
  public String imageUrl = "";
  public int showTime;
  public ArrayList actions = new ArrayList();

  public AdvInfo(JSONObject json)
  {
    this.clickMode = json.optInt("ClickMode");
    this.imageUrl = json.optString("ImageUrl");
    this.showTime = json.optInt("ShowTime");
    JSONArray list = json.optJSONArray("Actions");
    // Without an Actions array the list stays empty; otherwise each entry becomes one ActionItem,
    // in order.
    if (list != null)
      for (int i = 0; i < list.length(); i++)
        this.actions.add(new ActionItem(list.optJSONObject(i)));
  }
}
