package unnamed;

/**
 * What ApiClient.handleUrl made of a link.
 */
public final class UrlResult
{
  public boolean loadInWebView;
  public UrlResultType type;
  public String value = "";
}
