/*
 * Copies Time and Content from one entry object, each empty when its key is absent; json must not
 * be null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One step of a parcel's journey; dateLabel is set by the screen.
 */
public final class LogisticEntry
{
  public String time = "";
  public String content = "";
  public String dateLabel = "";

  public LogisticEntry(JSONObject json)
  {
    this.time = json.optString("Time");
    this.content = json.optString("Content");
  }
}
