/*
 * Holds the string fields that small values in an answer use. Missing JSON keys give empty
 * strings, and read lets a caller tell an absent object, which gives null, from one that is
 * present but empty.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One small value of an answer: a price, an amount, a condition or a label, with its id.
 */
public final class ValueInfo
  implements Serializable
{
  public String id = "";
  public String text = "";
  public String value = "";
  public String amount = "";
  public String price = "";

  /** A value shown as text and read as a number alike. */
  public ValueInfo(String value)
  {
    // A value built this way keeps id, amount and price empty.
    this.text = value;
    this.value = value;
  }

  public ValueInfo(JSONObject json)
  {
    this.id = json.optString("Id");
    this.text = json.optString("Text");
    this.value = json.optString("Value");
    this.amount = json.optString("Amount");
    this.price = json.optString("Price");
  }

  /** The value under key, or null when the answer has none. */
  static ValueInfo read(JSONObject json, String key)
  {
    // Reading the key twice is harmless; both reads return the same object or null.
    return json.optJSONObject(key) == null ? null : new ValueInfo(json.optJSONObject(key));
  }

  public String getId()
  {
    return this.id;
  }

  public String getText()
  {
    return this.text;
  }
}
