/*
 * Parses one group's shipping; value comes from ValueInfo.read, so it is null when the answer has
 * no Value object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A shop group's shipping: code 1 names the way (text) with the fee (value.id) and the whole
 * cart's fee (value.amount); codes 0 and -1 give only a text.
 */
public final class YunfeiInfo
{
  public int code;
  public String text;
  public ValueInfo value;

  YunfeiInfo(JSONObject json)
  {
    this.code = json.optInt("Code");
    this.text = json.optString("Text");
    this.value = ValueInfo.read(json, "Value");
  }
}
