/*
 * A serializable holder of one untyped list that starts empty.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class PageList
  implements Serializable
{
  public ArrayList items = new ArrayList();
}
