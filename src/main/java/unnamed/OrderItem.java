package unnamed;

import java.io.Serializable;

/**
 * One order's parties: the user paid (payToUid) and the seller written to after buying (toUid).
 */
public final class OrderItem
  implements Serializable
{
  public long payToUid;
  public long toUid;
}
