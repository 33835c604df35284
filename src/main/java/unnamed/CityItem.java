/*
 * A region read from JSON; a missing id or code becomes 0 and a missing name "".
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One region: its id (to ask for its children) and its code (kept in the address).
 */
public final class CityItem
  implements Serializable
{
  public int id;
  public int code;
  public String name = "";

  public CityItem(JSONObject json)
  {
    this.id = json.optInt("Id");
    this.code = json.optInt("Code");
    this.name = json.optString("Name");
  }
}
