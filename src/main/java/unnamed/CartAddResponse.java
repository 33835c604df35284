/*
 * Parses the add-to-cart reply: the status, and the piece count, which is 0 when "Count" is
 * missing.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Answer of adding to the cart: count is the number of pieces now in the user's cart.
 */
public final class CartAddResponse
{
  public LoadResult status;
  public int count;

  public CartAddResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.count = json.optInt("Count");
  }
}
