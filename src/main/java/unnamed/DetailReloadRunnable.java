/*
 * Reloads the owner's order detail page for one result code: it holds the code from
 * DetailActivityResultListener and starts the page's load runnable on a new thread.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

final class DetailReloadRunnable implements Runnable {
	private DetailActivityResultListener owner;
	private int code;

	DetailReloadRunnable(DetailActivityResultListener owner, int code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public final void run() {
		// Starts the page's load runnable on a new thread only when the stored code is 60235.
		if (this.code == 60235) {
			new Thread(WeShopOrderDetailPage.getLoadRunnable(this.owner.page)).start();
		}
	}
}
