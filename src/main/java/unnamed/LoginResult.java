/*
 * Copies StatusInfo, UserID, UserName, UserKey and Token from one response object. Absent keys
 * leave userId at 0 and the strings empty, so an answer without Token still parses.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Answer of the login check and of the phone login: the user's shop identity, and the phone
 * login's token.
 */
public final class LoginResult
{
  public LoadResult status;
  public long userId;
  public String userName;
  public String userKey;
  public String token;

  public LoginResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.userId = json.optLong("UserID");
    this.userName = json.optString("UserName");
    this.userKey = json.optString("UserKey");
    this.token = json.optString("Token");
  }
}
