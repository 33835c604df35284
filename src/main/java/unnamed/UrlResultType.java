/*
 * The kinds of UrlResult; ACTIONGROUP is the only one declared.
 */
package unnamed;

public enum UrlResultType
{
  ACTIONGROUP
}
