/*
 * Extracts the result part of an Alipay answer and checks its MD5 signature: the signed text with
 * the key appended is hashed and compared with sign.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * The answer of the Alipay pay call: "resultStatus={CODE};memo={..};result={..}". The result part is
 * the signed order ("key=\"value\"&...&sign_type=\"MD5\"&sign=\"..\"").
 */
public final class AlipayResult
{
  private String result;

  public AlipayResult(String text)
  {
    this.result = part(text, "result=");
  }

  private static String part(String text, String key)
  {
    // Looks for the key followed by an opening brace.
    int start = text.indexOf(key + "{");
    if (start < 0)
      return "";
    start += key.length() + 1;
    // The value ends at the last closing brace of the whole text; e.g. memo={x};result={a="1"}
    // gives a="1".
    int end = text.lastIndexOf('}');
    return end < start ? "" : text.substring(start, end);
  }

  /**
   * Checks the result's signature against the key: 1 when it does not match, 0 when it matches or
   * the answer carries no signed result.
   */
  public int checkSign(String key)
  {
    if (this.result.equals(""))
      return 0;
    // The signed text is everything before &sign_type=.
    int signAt = this.result.indexOf("&sign_type=");
    int valueAt = this.result.indexOf("sign=\"");
    if ((signAt < 0) || (valueAt < 0))
      return 1;
    // The signature runs from just after sign=" to the next quote.
    String sign = this.result.substring(valueAt + 6, this.result.indexOf('"', valueAt + 6));
    return sign.equals(md5(this.result.substring(0, signAt) + key)) ? 0 : 1;
  }

  static String md5(String text)
  {
    try
    {
      StringBuilder hex = new StringBuilder();
      // Lowercase hex of the UTF-8 bytes, two digits per byte.
      for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
        hex.append(String.format("%02x", b & 0xff));
      return hex.toString();
    }
    catch (Exception e)
    {
      // Checked exceptions are rethrown unchecked.
      throw new RuntimeException(e);
    }
  }
}
