/*
 * Parses the app answer; webInfo, like advInfo, stays null when its object is absent.
 */
package unnamed;

import org.json.JSONObject;

/**
 * An HTML app as the server describes it; advInfo is null when it has no splash ad.
 */
public final class WebModeResponse
{
  public LoadResult status;
  public WebModeInfo webInfo;
  public AdvInfo advInfo;

  public WebModeResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    if (json.optJSONObject("WebMode") != null)
      this.webInfo = new WebModeInfo(json.optJSONObject("WebMode"));
    if (json.optJSONObject("Adv") != null)
      this.advInfo = new AdvInfo(json.optJSONObject("Adv"));
  }
}
