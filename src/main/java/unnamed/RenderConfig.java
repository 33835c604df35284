/*
 * Registered as a list's OnScrollListener. It stores the latest scroll state, which callers read
 * through getScrollState. It forwards only the row positions of each scroll to the ScrollListener
 * it was built with.
 */
package unnamed;

import android.widget.AbsListView;

/**
 * A list's scroll listener: keeps the scroll state for its adapter and passes each scroll on.
 */
public final class RenderConfig
  implements AbsListView.OnScrollListener
{
  private ScrollListener listener;
  /**
   * Starts at 0, which is SCROLL_STATE_IDLE, until the list reports a change.
   */
  private int scrollState;

  public RenderConfig(ScrollListener listener)
  {
    this.listener = listener;
  }

  public final int getScrollState()
  {
    return this.scrollState;
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int state)
  {
    this.scrollState = state;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    this.listener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
  }
}
