/*
 * A plain holder with no parsing; callers set and read the fields directly.
 */
package unnamed;

/** One pushed item, as the notification and the alert carry it in their extras. */
public final class PushInfo
{
  public int scId;
  public int softId;
  public long newLastId;
  public String newContent;
  public int zhuiType;
  public int zhuiId;
}
