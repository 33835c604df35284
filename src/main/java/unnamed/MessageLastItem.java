/*
 * Copies one conversation from JSON; absent keys give 0 or empty text.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One conversation: the other user (id, name, avatar), the last message, its time and the count
 * of messages not read yet.
 */
public final class MessageLastItem
{
  public long id;
  public String title = "";
  public int unreadCount;
  public String lastMessage = "";
  public String timestamp = "";
  public String imageUrl = "";

  public MessageLastItem(JSONObject json)
  {
    // id comes from UID, the other user's id, which MessageLastItemClickListener sends as toUID.
    this.id = json.optLong("UID");
    this.title = json.optString("Title");
    this.unreadCount = json.optInt("UnreadCount");
    this.lastMessage = json.optString("LastMsg");
    // Time stays as raw text; nothing here parses it.
    this.timestamp = json.optString("Time");
    this.imageUrl = json.optString("AvatarUrl");
  }
}
