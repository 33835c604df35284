/*
 * Parses the pay-info reply. orderInfo and verifyKey read as empty strings when their keys are
 * absent, so a caller should test for empty rather than null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The server's pay order for a payment: the order string handed to the pay SDK and the key its
 * answer is checked with.
 */
public final class PayInfoResponse
{
  public LoadResult status;
  public String orderInfo;
  public String verifyKey;

  public PayInfoResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.orderInfo = json.optString("OrderInfo");
    this.verifyKey = json.optString("VerifyKey");
  }
}
