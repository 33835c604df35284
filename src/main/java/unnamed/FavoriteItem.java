/*
 * Reads only an id from a favourite object; a null object leaves the id at 0.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A favourite, or the thing it points at; both are known by their id.
 */
public final class FavoriteItem
  implements Serializable
{
  public long id;

  public FavoriteItem(JSONObject json)
  {
    if (json != null)
      this.id = json.optLong("ID");
  }
}
