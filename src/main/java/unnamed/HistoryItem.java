package unnamed;

/**
 * One page the web view visited, kept on its back stack.
 */
public final class HistoryItem
{
  public String url;
  public boolean reload;
  public boolean record;

  public HistoryItem(String url, boolean reload, boolean record)
  {
    this.url = url;
    this.reload = reload;
    this.record = record;
  }
}
