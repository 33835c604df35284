/*
 * A plain result holder: value starts empty and type stays null until it is set.
 */
package unnamed;

/**
 * What a link in a web page asks for: a page the view loads, or an action group by its number.
 */
public final class UrlResult
{
  public UrlResultType type;
  public String value = "";
  public boolean loadInWebView;
}
