/*
 * Wraps the server's reply to a sent message: the status is always parsed, the stored message only
 * when a "Data" object is present.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The answer to a sent message: the message as the server stored it.
 */
public final class ApiResponse
{
  public LoadResult status;
  /**
   * Stays null when the reply has no "Data" object, so callers check it after the status.
   */
  public MessageHistoryItem data;

  public ApiResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    if (json.optJSONObject("Data") != null)
      this.data = new MessageHistoryItem(json.optJSONObject("Data"));
  }
}
