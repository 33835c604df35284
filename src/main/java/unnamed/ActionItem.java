/*
 * Holds one action, either filled from server JSON keys or left at the field defaults when built
 * by hand, as the push alert does.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One action a screen can run: the screen id, the item's kind and the parameters it is opened
 * with. It travels in Intents under "ActionItem".
 */
public final class ActionItem
  implements Serializable
{
  public int actionId;
  public int actionType;
  /**
   * Strings start as "", so an item made with the no-argument constructor never holds null text.
   */
  public String sourceId = "";
  public String actionParam = "";
  public String extraParams = "";
  public String serverUrl = "";
  public String title = "";
  public String icon = "";
  public int zid;
  public int uiControl;
  public int cacheTime;
  /**
   * Defaults to true both here and when the JSON lacks NewTask.
   */
  public boolean openInNewTask = true;
  /**
   * selected, clicked and showConfirm are not read from JSON; they start false.
   */
  public boolean selected;
  public boolean clicked;
  public boolean showConfirm;
  // The evaluation screen sends a comment (ApiClient.sendComment) instead of finishing an order.
  public boolean commentMode;
  // The one a list runs on a tap when an item offers several.
  public boolean isDefault;
  // 1: the reader keeps its tool bar hidden.
  public int mode;

  public ActionItem()
  {
  }

  /**
   * optInt gives 0 and optString gives "" for a missing key, so absent fields read as zero or
   * empty text.
   */
  public ActionItem(JSONObject json)
  {
    this.actionId = json.optInt("ActionID");
    this.actionType = json.optInt("ActionType");
    this.sourceId = json.optString("SourceID");
    this.actionParam = json.optString("ActionParam");
    this.extraParams = json.optString("ExtraParams");
    this.serverUrl = json.optString("ServerUrl");
    this.title = json.optString("Title");
    this.icon = json.optString("Icon");
    this.zid = json.optInt("ZID");
    this.uiControl = json.optInt("UIControl");
    this.cacheTime = json.optInt("CacheTime");
    this.openInNewTask = json.optBoolean("NewTask", true);
    this.commentMode = json.optBoolean("CommentMode");
    this.isDefault = json.optBoolean("IsDefault");
    this.mode = json.optInt("Mode");
  }
}
