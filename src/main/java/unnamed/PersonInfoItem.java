/*
 * Parses one person detail row. String fields read as empty when absent, while extra and action
 * are built only from objects that are present.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A row of the person detail: who, what they wrote, a picture or an extra block, and a note.
 * Empty strings stand for what the row leaves out.
 */
public final class PersonInfoItem
  implements Serializable
{
  public String avatarUrl;
  public String name;
  public String content;
  public String imageUrl;
  public String note;
  public PersonExtraInfo extra;
  public ActionItem action;

  public PersonInfoItem(JSONObject json)
  {
    this.avatarUrl = json.optString("AvatarUrl");
    this.name = json.optString("Name");
    this.content = json.optString("Content");
    this.imageUrl = json.optString("ImageUrl");
    this.note = json.optString("Note");
    // Unlike the strings, extra and action stay null when their objects are absent, so the views
    // must check them for null.
    if (json.optJSONObject("Extra") != null)
      this.extra = new PersonExtraInfo(json.optJSONObject("Extra"));
    if (json.optJSONObject("Action") != null)
      this.action = new ActionItem(json.optJSONObject("Action"));
  }
}
