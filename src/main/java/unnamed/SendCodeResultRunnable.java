/*
 * Shows a send-code message on the login view; it is posted only for an unsuccessful answer or a
 * network error.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopLoginView;

final class SendCodeResultRunnable implements Runnable {
	private SendCodeRunnable parent;
	private LoadResult result;

	SendCodeResultRunnable(SendCodeRunnable outer, LoadResult result) {
		this.parent = outer;
		this.result = result;
	}

	@Override
	public final void run() {
		WeShopLoginView.showSendCodeResult(parent.listener.loginView,
				WeShopLoginView.getActivity(parent.listener.loginView), result.message);
	}
}
