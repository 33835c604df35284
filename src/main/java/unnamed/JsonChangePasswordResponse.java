/*
 * Keeps only the status part of the answer; any other fields the server sends are ignored.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Answer of a password or user name change.
 */
public final class JsonChangePasswordResponse
{
  public LoadResult status;

  public JsonChangePasswordResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
  }
}
