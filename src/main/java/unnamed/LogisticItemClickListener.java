/*
 * Marks the clicked logistics entry as the only selected one, has the view redraw the list, then
 * queries that entry's details on a new thread.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopLogisticView;

import java.util.List;

public final class LogisticItemClickListener implements View.OnClickListener {
	final WeShopLogisticView view;
	final ActionItem item;
	private List items;

	public LogisticItemClickListener(WeShopLogisticView view, List items, ActionItem item) {
		this.view = view;
		this.items = items;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// Clearing every entry first leaves exactly one selected.
		for (int i = 0; i < items.size(); i++) {
			((ActionItem) items.get(i)).selected = false;
		}

		item.selected = true;
		view.updateItems(items, WeShopLogisticView.getSelectedPosition(view));
		new Thread(new LogisticQueryRunnable(this)).start();
	}
}
