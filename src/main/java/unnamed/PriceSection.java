/*
 * Reads one price part from its JSON object: two counts, plus the price and the selected option,
 * both parsed by ValueInfo.read.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A part of an order's price: the promotion, the shipping or the coupon, with its price and the
 * option chosen.
 */
public final class PriceSection
  implements Serializable
{
  public int count;
  public int optionCount;
  public ValueInfo price;
  public ValueInfo selected;

  /**
   * Package-private; read is the entry point, and it handles a missing key.
   */
  PriceSection(JSONObject json)
  {
    this.count = json.optInt("Count");
    this.optionCount = json.optInt("OptionCount");
    this.price = ValueInfo.read(json, "Price");
    this.selected = ValueInfo.read(json, "Selected");
  }

  /** The section under key, or null when the answer has none. */
  static PriceSection read(JSONObject json, String key)
  {
    // A missing key or a non-object value gives null rather than an empty section, so callers must
    // check for null.
    return json.optJSONObject(key) == null ? null : new PriceSection(json.optJSONObject(key));
  }
}
