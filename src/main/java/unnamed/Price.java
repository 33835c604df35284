/*
 * Reads "Symbol" and "Value" as strings, with missing ones becoming empty; getText joins them with
 * no space, e.g. "¥" and "25.00" give "¥25.00".
 */
package unnamed;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An amount of money with its currency symbol.
 */
public final class Price
  implements Serializable
{
  public String symbol = "";
  public String value = "";

  public Price(JSONObject json)
  {
    this.symbol = json.optString("Symbol");
    this.value = json.optString("Value");
  }

  public final String getText()
  {
    return this.symbol + this.value;
  }
}
