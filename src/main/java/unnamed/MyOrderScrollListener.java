/*
 * Loads the next page of orders when the list is scrolled to its last item, acting at most once
 * for each first-visible position.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;

public final class MyOrderScrollListener
  implements ScrollListener
{
  private WeShopMyOrderView view;

  public MyOrderScrollListener(WeShopMyOrderView view)
  {
	  this.view = view;
  }
  @Override
  public final void onScroll(int scrollPosition, int visibleCount, int itemTotal) {
    // For example, positions 10 and 8 out of 18 qualify once; further scroll events still at
    // position 10 are ignored.
    if ((visibleCount < itemTotal) && (scrollPosition + visibleCount == itemTotal) && (scrollPosition != WeShopMyOrderView.getLastScrollPosition(view)))
    {
      // The position is recorded even when no load starts, so a busy or final page at that
      // position is not checked again.
      WeShopMyOrderView.setLastScrollPosition(view, scrollPosition);
      if ((WeShopMyOrderView.getPage(view) < WeShopMyOrderView.getPageCount(view)) && (!WeShopMyOrderView.isLoading(view))) {
        WeShopMyOrderView.nextPage(view);
        WeShopMyOrderView.getFooterView(view).setVisibility(View.VISIBLE);
        new Thread(WeShopMyOrderView.getLoader(view)).start();
      }
    }
  }
}
