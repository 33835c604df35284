/*
 * Applies a loaded page of latest messages by hiding the loading footer and appending the page's
 * items to the view's list. On page 1 it creates a MessageLastAdapter over that list and sets it
 * on the list view, and on later pages it notifies the existing adapter. An empty page changes
 * nothing beyond hiding the footer.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopMessageLastListView;

import java.util.Iterator;

public final class MessageLastUpdater implements Runnable {
  private WeShopMessageLastListView view;

  public MessageLastUpdater(WeShopMessageLastListView view)
  {
	  this.view = view;
  }

  public final void run() {
    WeShopMessageLastListView.getFooterView(view).setVisibility( View.GONE);
    if (WeShopMessageLastListView.getLastResult(view).items.size() > 0) {
      Iterator iterator = WeShopMessageLastListView.getLastResult(view).items.iterator();
      while (iterator.hasNext()) {
        MessageLastItem item = (MessageLastItem)iterator.next();
        WeShopMessageLastListView.getItems(view).add(item);
      }

      if (WeShopMessageLastListView.getPage(view) > 1)
        WeShopMessageLastListView.getAdapter(view).notifyDataSetChanged();
      else {
        WeShopMessageLastListView.setAdapter(view, new MessageLastAdapter(view, WeShopMessageLastListView.getActivity(view), WeShopMessageLastListView.getRenderConfig(view), WeShopMessageLastListView.getItems(view)));

        WeShopMessageLastListView.getListView(view).setAdapter(WeShopMessageLastListView.getAdapter(view));
      }
    }
  }
}
