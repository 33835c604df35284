package unnamed;

import org.json.JSONObject;

/** Holds a server answer that its caller does not read. */
public final class HttpRequestTask
{
  private JSONObject answer;

  public HttpRequestTask(JSONObject answer)
  {
    this.answer = answer;
  }
}
