/*
 * A bare holder; id stays the empty string until it is set.
 */
package unnamed;

/**
 * What a screen shows: the id the order detail is loaded by (its action's parameters).
 */
public final class ScreenInfo
{
  public String id = "";
}
