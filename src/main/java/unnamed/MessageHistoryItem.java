/*
 * One chat message copied from the JSON keys ID, UID, Mine, AvatarUrl, Msg, Time and ImageID;
 * absent keys give 0, false or empty text.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One chat message; a new one with id 0 stands for the load-more row.
 */
public final class MessageHistoryItem
{
  public long id;
  public long uid;
  public boolean mine;
  public String avatarUrl = "";
  public String message = "";
  public String time = "";
  public long imageId;

  /**
   * Leaves every number at 0, mine false and every string empty.
   */
  public MessageHistoryItem()
  {
  }

  public MessageHistoryItem(JSONObject json)
  {
    this.id = json.optLong("ID");
    this.uid = json.optLong("UID");
    this.mine = json.optBoolean("Mine");
    this.avatarUrl = json.optString("AvatarUrl");
    this.message = json.optString("Msg");
    this.time = json.optString("Time");
    this.imageId = json.optLong("ImageID");
  }
}
