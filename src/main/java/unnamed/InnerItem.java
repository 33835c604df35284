/*
 * Serializable holder of one PageList, so it can travel in an Intent or a Bundle.
 */
package unnamed;

import java.io.Serializable;

/**
 * The items that travel with an opened item, shown as the tab strip of its screen.
 */
public class InnerItem
  implements Serializable
{
  public PageList pageList;
}
