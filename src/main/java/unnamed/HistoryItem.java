/*
 * Plain record of one visited web page and the two flags the history logic keeps with it.
 */
package unnamed;

/**
 * A page the web view visited; redirect pages of the server ("Jump.aspx?") are not kept.
 */
final class HistoryItem
{
  String url;
  boolean isJump;
  boolean canGoBack;

  HistoryItem(String url, boolean isJump, boolean canGoBack)
  {
    this.url = url;
    this.isJump = isJump;
    this.canGoBack = canGoBack;
  }
}
