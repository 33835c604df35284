/*
 * Shows the message of an add-to-cart exception as a short toast on the UI thread. String.valueOf
 * turns a null message into the text "null" rather than passing null to the toast.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

final class CartErrorRunnable implements Runnable {
	private AddToCartRunnable task;
	private Exception error;

	CartErrorRunnable(AddToCartRunnable task, Exception e) {
		this.task = task;
		this.error = e;
	}

	@Override
	public final void run() {
		Toast.makeText(WeShopDetailPageView.getActivity(task.owner.detailView),
				String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
	}
}
