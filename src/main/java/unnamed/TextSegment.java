/*
 * Builds a segment from JSON. text is empty when Text is missing, and action stays null unless an
 * Action object is present, so a tap handler must check it.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A piece of a post's text; one with an action (a mention, a topic) opens it when tapped.
 */
public final class TextSegment
  implements Serializable
{
  public String text = "";
  public ActionItem action;

  public TextSegment(JSONObject json)
  {
    this.text = json.optString("Text");
    if (json.optJSONObject("Action") != null)
      this.action = new ActionItem(json.optJSONObject("Action"));
  }
}
