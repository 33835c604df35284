/*
 * Serializable, so it can be put into an intent or a bundle; the title starts empty.
 */
package unnamed;

import java.io.Serializable;

/**
 * What a screen offers to share.
 */
public final class ShareInfo
  implements Serializable
{
  public String title = "";
}
