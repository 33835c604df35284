/*
 * Reads the server's answer to a coupon draw: its status block, and the coupon when the answer
 * carries one.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The answer to drawing a coupon by its code: the coupon the user now holds.
 */
public final class DrawCouponResponse
{
  public LoadResult status;
  public CartOption coupon;

  public DrawCouponResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    // coupon stays null when the answer has no Coupon object.
    if (json.optJSONObject("Coupon") != null)
      this.coupon = new CartOption(json.optJSONObject("Coupon"));
  }
}
