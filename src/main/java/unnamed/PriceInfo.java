/*
 * Holds a server-formatted price string as it is; getText returns exactly what the constructor
 * got, including null.
 */
package unnamed;

import java.io.Serializable;

/**
 * A price as the server writes it for showing, e.g. "¥25.00".
 */
public final class PriceInfo
  implements Serializable
{
  private String text;

  public PriceInfo(String text)
  {
    this.text = text;
  }

  public final String getText()
  {
    return this.text;
  }
}
