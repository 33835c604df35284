/*
 * Parses the pay-check reply; paid is false when the Paid key is absent.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The server's answer to "are these orders paid?".
 */
public final class PayCheckResult
{
  public LoadResult status;
  public boolean paid;

  public PayCheckResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    this.paid = json.optBoolean("Paid");
  }
}
