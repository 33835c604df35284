/*
 * Parses StatusInfo, Html and ModulePage from the response. A missing ModulePage becomes an empty
 * JSONObject, so page is never null, and its background color and image are copied into this
 * object's own fields.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A module page as the server sends it: either HTML, or a background with modules.
 */
public final class ModuleInfo
{
  public LoadResult loadResult;
  public String html = "";
  public int backgroundColor;
  public String backgroundImageUrl = "";
  public ModulePage page;

  public ModuleInfo(JSONObject json)
  {
    this.loadResult = new LoadResult(json.optJSONObject("StatusInfo"));
    this.html = json.optString("Html");
    this.page = new ModulePage(json.optJSONObject("ModulePage") != null ? json.optJSONObject("ModulePage") : new JSONObject());
    this.backgroundColor = this.page.backgroundColor;
    this.backgroundImageUrl = this.page.backgroundImage;
  }
}
