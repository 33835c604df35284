package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A picture of a user's, and whose it is.
 */
public final class ProfilePicItem
  implements Serializable
{
  public String url = "";
  public long uid;

  public ProfilePicItem(JSONObject json)
  {
    this.url = json.optString("Url");
    this.uid = json.optLong("UID");
  }
}
