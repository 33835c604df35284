/*
 * One chat picture copied from ID, Url, Name and Time. Time is wrapped in MessageTime, whose
 * format falls back to the raw text when parsing fails.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A picture sent in a chat, found by the message's imageId.
 */
public final class MessageImage
{
  public long id;
  public String url;
  public String name;
  public MessageTime time;

  public MessageImage(JSONObject json)
  {
    this.id = json.optLong("ID");
    this.url = json.optString("Url");
    this.name = json.optString("Name");
    this.time = new MessageTime(json.optString("Time"));
  }
}
