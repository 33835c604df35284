/*
 * Reads "UID" as a long and "Url" as a string; missing values become 0 and empty.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A user's picture; uid opens the user's home.
 */
public final class ProfilePicItem
  implements Serializable
{
  public long uid;
  public String url;

  public ProfilePicItem(JSONObject json)
  {
    this.uid = json.optLong("UID");
    this.url = json.optString("Url");
  }
}
