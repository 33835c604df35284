/*
 * Adds nothing of its own; the JSON answer is handed unchanged to OrderPriceResult.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The price of a buy-now order for a count and a receiver (ApiClient.loadPrice).
 */
public final class PriceResult
  extends OrderPriceResult
{
  public PriceResult(JSONObject json)
  {
    super(json);
  }
}
