package unnamed;

/**
 * What a share sends along.
 */
public final class ShareInfo
{
  public String title = "";
}
