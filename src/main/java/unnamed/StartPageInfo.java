/*
 * Parses the start page answer into plain fields. The nested ModulePage and WebApp objects are
 * parsed only when present, so modulePage and webAppConfig stay null otherwise and callers must
 * check them.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The start page's info: which mode main shows it in.
 */
public final class StartPageInfo
{
  public String htmlContent;
  public ModulePage modulePage;
  public int listStyle;
  public int open;
  public WebAppConfig webAppConfig;

  public StartPageInfo(JSONObject json)
  {
    this.htmlContent = json.optString("Html");
    this.listStyle = json.optInt("ListStyle");
    this.open = json.optInt("Open");
    if (json.optJSONObject("ModulePage") != null)
      this.modulePage = new ModulePage(json.optJSONObject("ModulePage"));
    if (json.optJSONObject("WebApp") != null)
      this.webAppConfig = new WebAppConfig(json.optJSONObject("WebApp"));
  }

  /**
   * The WebApp settings: screen flags, a delay in milliseconds and a start page; missing keys read
   * as false, 0 and empty.
   */
  public static final class WebAppConfig
  {
    public boolean fullScreen;
    public boolean landscape;
    public boolean portrait;
    public int delayMillis;
    public String startPage;

    WebAppConfig(JSONObject json)
    {
      this.fullScreen = json.optBoolean("FullScreen");
      this.landscape = json.optBoolean("Landscape");
      this.portrait = json.optBoolean("Portrait");
      this.delayMillis = json.optInt("DelayMillis");
      this.startPage = json.optString("StartPage");
    }
  }
}
