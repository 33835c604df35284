package unnamed;

import android.widget.AbsListView;

/**
 * A list's scroll listener that hands each scroll on to its ScrollListener.
 */
public final class RenderConfig
  implements AbsListView.OnScrollListener
{
  private ScrollListener listener;

  public RenderConfig(ScrollListener listener)
  {
    this.listener = listener;
  }

  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    this.listener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
  }

  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
