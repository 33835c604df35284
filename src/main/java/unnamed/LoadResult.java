package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The "StatusInfo" part of every server answer.
 */
public final class LoadResult
  implements Serializable
{
  public boolean success;
  public String message = "";

  public LoadResult(JSONObject statusInfo)
  {
    if (statusInfo != null)
    {
      this.success = statusInfo.optBoolean("success");
      this.message = statusInfo.optString("message");
    }
  }
}
