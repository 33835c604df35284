/*
 * Implemented by list owners; RenderConfig forwards each scroll to it.
 */
package unnamed;

/**
 * Told of a list's scroll position: the first visible row, how many are visible, and the total.
 */
public interface ScrollListener
{
  void onScroll(int firstVisible, int visibleCount, int totalCount);
}
