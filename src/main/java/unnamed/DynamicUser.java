/*
 * Holds a user's id, name and two avatar URLs read from a JSON object.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The user behind a feed entry, a post or a comment.
 */
public final class DynamicUser
  implements Serializable
{
  public long uid;
  public String name = "";
  public String avatarUrl = "";
  public String smallAvatarUrl = "";

  /**
   * Missing keys give 0 for uid and "" for the strings, as org.json's opt methods return.
   */
  public DynamicUser(JSONObject json)
  {
    this.uid = json.optLong("UID");
    this.name = json.optString("Name");
    this.avatarUrl = json.optString("AvatarUrl");
    this.smallAvatarUrl = json.optString("SmallAvatarUrl");
  }
}
