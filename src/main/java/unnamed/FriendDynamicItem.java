/*
 * Adds the entry's numeric type, read from Type, to a feed entry; a missing Type gives 0.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A feed entry as a row of the friend feed, with its kind (4: a shared card).
 */
public final class FriendDynamicItem
  extends FriendDynamicEntry
{
  public int type;

  public FriendDynamicItem(JSONObject json)
  {
    super(json);
    this.type = json.optInt("Type");
  }
}
