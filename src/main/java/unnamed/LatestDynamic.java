/*
 * Serializable so it can be passed between screens, which requires FriendDynamicEntry to be
 * serializable too.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The newest entry of a user's feed, as the user home shows it; entry is null when there is none.
 */
public final class LatestDynamic
  implements Serializable
{
  public FriendDynamicEntry entry;

  public LatestDynamic(JSONObject json)
  {
    // A missing "Entry" and one that is not an object both leave entry null.
    if (json.optJSONObject("Entry") != null)
      this.entry = new FriendDynamicEntry(json.optJSONObject("Entry"));
  }
}
