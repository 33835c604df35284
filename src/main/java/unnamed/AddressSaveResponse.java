/*
 * Parsed from the save call's JSON: StatusInfo goes to LoadResult, and receiverId reads 0 when
 * ReceiverId is absent.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The answer to a new address: the status and the id the server gave it.
 */
public final class AddressSaveResponse
{
  public LoadResult status;
  public int receiverId;

  public AddressSaveResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.receiverId = json.optInt("ReceiverId");
  }
}
