/*
 * Fetches logistics data for the clicked item's parameter off the main thread, then dismisses the
 * view's progress dialog. It posts a refresh with the result to the view's handler; on an
 * exception it dismisses the dialog and posts nothing.
 */
package unnamed;

import android.content.Context;

import cn.ralrotra.client3128840.view.WeShopLogisticView;

final class LogisticQueryRunnable implements Runnable {
	final LogisticItemClickListener listener;

	LogisticQueryRunnable(LogisticItemClickListener outer) {
		this.listener = outer;
	}

	@Override
	public final void run() {
		try {
			LogisticLoadResult result = ApiClient.getLogistic((Context) WeShopLogisticView.getContext(listener.view),
					listener.item.actionParam);
			WeShopLogisticView.getProgressDialog(listener.view).dismiss();
			WeShopLogisticView.getHandler(listener.view).post(new LogisticRefreshTask(this, result));
		} catch (Exception e) {
			WeShopLogisticView.getProgressDialog(listener.view).dismiss();
			e.printStackTrace();
		}
	}
}
