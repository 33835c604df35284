/*
 * Runs on the UI thread after an add-to-cart succeeds with a positive count. It shows the success
 * toast, makes the cart badge visible with the new count and stores that count in the static
 * MyApplication.cartCount. It also dismisses the progress dialog, which AddToCartRunnable
 * dismisses too.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

final class CartSuccessRunnable implements Runnable {
	private AddToCartRunnable task;
	private CartAddResponse response;
	
	CartSuccessRunnable(AddToCartRunnable task, CartAddResponse response) {
		this.task = task;
		this.response = response;
	}

	@Override
	public final void run() {
		Toast.makeText(
				WeShopDetailPageView.getActivity(task.owner.detailView),
				WeShopDetailPageView.getActivity(task.owner.detailView)
						.getResources().getString(R.string.cart_add_success),
				Toast.LENGTH_SHORT).show();
		WeShopDetailPageView.getCartCountText(task.owner.detailView)
				.setVisibility(View.VISIBLE);
		// Concatenating with "" passes the count as text; an int given alone to setText would be
		// read as a string resource id.
		WeShopDetailPageView.getCartCountText(task.owner.detailView)
				.setText("" + response.count);
		MyApplication.cartCount = response.count;
		WeShopDetailPageView.getProgressDialog(task.owner.detailView).dismiss();
	}
}
