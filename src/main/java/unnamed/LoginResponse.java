/*
 * Reads StatusInfo and LoginStr from one response object; an absent LoginStr gives an empty
 * string.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Answer of the passport login and registration: the login string of the user.
 */
public final class LoginResponse
{
  public LoadResult status;
  public String loginStr;

  public LoginResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.loginStr = json.optString("LoginStr");
  }
}
