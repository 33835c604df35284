/*
 * Keeps the whole JSON answer as given, without reading any field from it.
 */
package unnamed;

import org.json.JSONObject;

/** The answer to binding the push token; its caller does not read it. */
public final class PushBindResponse
{
  private JSONObject answer;

  public PushBindResponse(JSONObject answer)
  {
    this.answer = answer;
  }
}
