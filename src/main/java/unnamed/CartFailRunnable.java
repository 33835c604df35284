/*
 * Runs on the UI thread after the server reports that the add-to-cart failed, and shows the
 * server's status message as a short toast in the detail view's activity.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

final class CartFailRunnable implements Runnable {
	CartFailRunnable(AddToCartRunnable task, CartAddResponse response){
		this.task = task;
		this.response = response;
	}
	private AddToCartRunnable task;
	private CartAddResponse response;

	@Override
	public final void run() {
		Toast.makeText(
				WeShopDetailPageView.getActivity(task.owner.detailView), response.status.message,
				Toast.LENGTH_SHORT)
				.show();
	}
}
