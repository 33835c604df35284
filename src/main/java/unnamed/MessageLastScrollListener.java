/*
 * Starts loading the next page of latest messages when the list is scrolled to its last item.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopMessageLastListView;

public final class MessageLastScrollListener
  implements ScrollListener
{
  private WeShopMessageLastListView view;

  public MessageLastScrollListener(WeShopMessageLastListView view)
  {
	  this.view = view;
  }

@Override
public final void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	// Needs a list longer than the screen, the last row visible, pages left and no load running;
	// for example, first 10 plus visible 8 equals total 18 and triggers.
	if ((visibleItemCount < totalItemCount) && (firstVisibleItem + visibleItemCount == totalItemCount) && (WeShopMessageLastListView.getPage(view) < WeShopMessageLastListView.getPageCount(view)) && (!WeShopMessageLastListView.isLoading(view))) {
		// Advanced before the thread starts because the loader reads the page; the footer stays
		// visible until MessageLastUpdater hides it.
		WeShopMessageLastListView.nextPage(view);
      WeShopMessageLastListView.getFooterView(view).setVisibility(View.VISIBLE);
      new Thread(WeShopMessageLastListView.getLoader(view)).start();
	}
  }
}
