/*
 * Handles a tap on the message history's load-more row by showing its label, moving the view to
 * the next page and running the view's loader on a new thread.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

final class HistoryReloadClickListener implements View.OnClickListener {
  private MessageHistoryAdapter adapter;

  HistoryReloadClickListener(MessageHistoryAdapter adapter){
    this.adapter = adapter;
  }
  public final void onClick(View v) {
    v.findViewById(R.id.load_more_label).setVisibility(View.VISIBLE);
    // The page must be advanced before the thread starts, because the loader requests whatever
    // page the view currently holds.
    WeShopMessageHistroyListView.nextPage(adapter.view);
    new Thread(WeShopMessageHistroyListView.getLoader(adapter.view)).start();
  }
  
}
