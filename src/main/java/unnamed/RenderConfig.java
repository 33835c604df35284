package unnamed;

import android.widget.AbsListView;

/**
 * A list's scroll listener: passes each scroll position on to the screen's ScrollListener.
 */
public final class RenderConfig
  implements AbsListView.OnScrollListener
{
  private ScrollListener listener;

  public RenderConfig(ScrollListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount)
  {
    this.listener.onScroll(firstVisible, visibleCount, totalCount);
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
