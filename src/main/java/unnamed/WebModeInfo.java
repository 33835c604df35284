/*
 * Parses the HTML app's display settings: flags default to false and url to empty. WebModeLoadTask
 * turns a relative url into a full one before HtmlModeActivity receives this object.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * How an HTML app shows: its start page, the screen's mode and whether it has a tool bar.
 */
public final class WebModeInfo
  implements Serializable
{
  public boolean fullScreen;
  public boolean landscape;
  public boolean portrait;
  public boolean showToolbar;
  public String url = "";

  public WebModeInfo(JSONObject json)
  {
    this.fullScreen = json.optBoolean("FullScreen");
    this.landscape = json.optBoolean("Landscape");
    this.portrait = json.optBoolean("Portrait");
    this.showToolbar = json.optBoolean("ShowToolbar");
    this.url = json.optString("Url");
  }
}
