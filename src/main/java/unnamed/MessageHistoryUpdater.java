/*
 * Merges a page of chat history that MessageHistoryLoader stored into the view's message list,
 * then refreshes the list. Each message of the page is inserted at index 0, which reverses the
 * page's order above the existing messages. A time label is cleared when the message is under 20
 * minutes from lastTime, and lastTime then moves to that message's time, so each message is
 * compared with the one processed just before it. For example, with lastTime 10:30, a 10:15
 * message gives 15 and is hidden, and a 10:00 message after it also gives 15 and is hidden. A
 * load-more placeholder is added while pages remain.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

import java.text.ParseException;

public final class MessageHistoryUpdater
  implements Runnable
{
  private WeShopMessageHistroyListView view;

	public MessageHistoryUpdater(WeShopMessageHistroyListView view){
		this.view = view;
	}
	@Override
	public final void run() {
      long minutes = 0;
      int i = 0;
		// Removes the previous placeholder first, so that new messages land above the real
		// messages and at most one placeholder stays at the top.
		if ((WeShopMessageHistroyListView.getMessageList(view).size() > 0) && (((MessageHistoryItem)WeShopMessageHistroyListView.getMessageList(view).get(0)).id == 0L))
			WeShopMessageHistroyListView.getMessageList(view).remove(0);
		if (WeShopMessageHistroyListView.getHistoryResult(view).messages.size() > 0) {
			// On page 1 both times are seeded from the first message, so that message compares
			// with itself, gives 0 minutes and also has its label cleared.
			if (WeShopMessageHistroyListView.getPage(view) == 1) {
				WeShopMessageHistroyListView.setLastTime(view, ((MessageHistoryItem)WeShopMessageHistroyListView.getHistoryResult(view).messages.get(0)).time);
				WeShopMessageHistroyListView.setFirstTime(view, ((MessageHistoryItem)WeShopMessageHistroyListView.getHistoryResult(view).messages.get(0)).time);
			}
			while (i < WeShopMessageHistroyListView.getHistoryResult(view).messages.size()) {
        MessageHistoryItem historyItem = (MessageHistoryItem)WeShopMessageHistroyListView.getHistoryResult(view).messages.get(i);
				try {
                          // Milliseconds divided down to whole minutes with truncation; a message
                          // later than lastTime gives a negative value and is also hidden.
                          minutes = (WeShopMessageHistroyListView.getDateFormat(view).parse(WeShopMessageHistroyListView.getLastTime(view)).getTime() - WeShopMessageHistroyListView.getDateFormat(view).parse(historyItem.time).getTime()) / 1000L / 60L;
					WeShopMessageHistroyListView.setLastTime(view, historyItem.time);
					// hide the time label when it is less than 20 minutes from the last shown time
					if (minutes < 20L)
						historyItem.time = "";
				}
				catch (ParseException e) {
					// If either time fails to parse, lastTime is not moved and the label is kept,
					// but the message is still added.
					e.printStackTrace();
				}
				WeShopMessageHistroyListView.getMessageList(view).add(0, WeShopMessageHistroyListView.getHistoryResult(view).messages.get(i));
				i++;
			}
			// The placeholder is added only while pageCount exceeds the current page, so the last
			// page shows no load-more row.
			if (WeShopMessageHistroyListView.getHistoryResult(view).pager.pageCount > WeShopMessageHistroyListView.getPage(view)) {
				// an empty item at the top is shown as the load-more row
				MessageHistoryItem placeholder = new MessageHistoryItem();
				WeShopMessageHistroyListView.getMessageList(view).add(0, placeholder);
			}
			// Later pages reuse the existing adapter and scroll by the number of messages just
			// added, keeping the earlier top messages near the view instead of jumping to the
			// start.
			if (WeShopMessageHistroyListView.getPage(view) > 1) {
				view.adapter = ((MessageHistoryAdapter)WeShopMessageHistroyListView.getListView(view).getAdapter());
								view.adapter.items = WeShopMessageHistroyListView.getMessageList(view);
								view.adapter.notifyDataSetChanged();
				WeShopMessageHistroyListView.getListView(view).setSelection(WeShopMessageHistroyListView.getHistoryResult(view).messages.size());
			}
			else {
							// Page 1 builds a new adapter over the message list and scrolls to its
							// end, where the newest message is.
							view.adapter = new MessageHistoryAdapter(view, WeShopMessageHistroyListView.getActivity(view), WeShopMessageHistroyListView.getMessageList(view));
				WeShopMessageHistroyListView.getListView(view).setAdapter(view.adapter);
				WeShopMessageHistroyListView.getListView(view).setSelection(view.adapter.getCount());
			}
		}
		// The paging counts come from the result even when the page held no messages.
		WeShopMessageHistroyListView.setLoading(view, false);
		WeShopMessageHistroyListView.setPageCount(view, WeShopMessageHistroyListView.getHistoryResult(view).pager.pageCount);
		WeShopMessageHistroyListView.setRecordCount(view, WeShopMessageHistroyListView.getHistoryResult(view).pager.recordCount);
	}
}
