package unnamed;

public interface ScrollListener
{
  void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
