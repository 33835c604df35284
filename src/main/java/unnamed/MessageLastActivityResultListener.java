/*
 * Reloads the last-message list from page 1 when a returning activity reports result 60235, the
 * code MessageHistoryFinishCallback sets.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopMessageLastListView;

public final class MessageLastActivityResultListener
  implements ActivityResultListener
{
  private WeShopMessageLastListView view;

  public MessageLastActivityResultListener(WeShopMessageLastListView view)
  {
	  this.view = view;
  }

@Override
public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (resultCode == 60235) {
      // Items are cleared and the adapter is notified before loading, so old rows vanish at once
      // and page 1's update builds a fresh adapter.
      WeShopMessageLastListView.getItems(view).clear();
      WeShopMessageLastListView.getAdapter(view).notifyDataSetChanged();
	  WeShopMessageLastListView.setPage(view, 1);
      new Thread(WeShopMessageLastListView.getLoader(view)).start();
	}
  }
}
