/*
 * A plain parse of the update answer: StatusInfo goes through LoadResult, and a missing Version,
 * Detail or Url reads as an empty string.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Answer of the update check: the latest version, what is new in it and where to get it.
 */
public final class UpdateResponse
{
  public LoadResult status;
  public String version;
  public String detail;
  public String url;

  public UpdateResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.version = json.optString("Version");
    this.detail = json.optString("Detail");
    this.url = json.optString("Url");
  }
}
