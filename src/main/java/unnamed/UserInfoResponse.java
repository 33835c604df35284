/*
 * Parses the user home answer into fields with empty defaults. latest is always built, from an
 * empty object when Latest is missing, so it is never null.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user's home: the profile, the pictures, the newest feed entry, and whether it is the logged-in
 * user's own (then the orders and settings show).
 */
public final class UserInfoResponse
  implements Serializable
{
  public LoadResult status;
  public long userId;
  public String name = "";
  public String avatarUrl = "";
  public boolean self;
  // "1" hides the account entry of the options menu, "0" shows it.
  public String hideAccount = "";
  public ArrayList pictures = new ArrayList();
  public LatestDynamic latest;

  public UserInfoResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.userId = json.optLong("UserID");
    this.name = json.optString("Name");
    this.avatarUrl = json.optString("AvatarUrl");
    this.self = json.optBoolean("Self");
    this.hideAccount = json.optString("HideAccount");
    JSONArray list = json.optJSONArray("Pictures");
    // Each picture becomes a ProfilePicItem in server order; with no Pictures array the list stays
    // empty.
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.pictures.add(new ProfilePicItem(list.optJSONObject(i)));
    // An empty JSONObject stands in for a missing Latest, so LatestDynamic always gets a non-null
    // argument.
    this.latest = new LatestDynamic(json.optJSONObject("Latest") != null ? json.optJSONObject("Latest") : new JSONObject());
  }
}
