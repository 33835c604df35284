/*
 * Reads StatusInfo and five order counts from one response; each count is 0 when its key is
 * absent.
 */
package unnamed;

import org.json.JSONObject;

/**
 * How many of the user's orders wait for payment, shipment, receipt and evaluation, and how many
 * are in dispute.
 */
public final class OrderCountResponse
{
  public LoadResult status;
  /**
   * The counts first to fifth hold WaitPay, WaitShip, WaitReceive, WaitEvaluate and Dispute, in
   * that order.
   */
  public int firstCount;
  public int secondCount;
  public int thirdCount;
  public int fourthCount;
  public int fifthCount;

  public OrderCountResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.firstCount = json.optInt("WaitPay");
    this.secondCount = json.optInt("WaitShip");
    this.thirdCount = json.optInt("WaitReceive");
    this.fourthCount = json.optInt("WaitEvaluate");
    this.fifthCount = json.optInt("Dispute");
  }
}
