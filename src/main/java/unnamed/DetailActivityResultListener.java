package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

/**
 * Reloads the detail on result code 60235 (a screen it opened changed the order). Any other
 * result code is ignored.
 */
public final class DetailActivityResultListener implements ActivityResultListener {
	final WeShopOrderDetailPage page;

	public DetailActivityResultListener(WeShopOrderDetailPage paramWeShopOrderDetailPage) {
		this.page = paramWeShopOrderDetailPage;
	}

	@Override
	public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		if (paramInt2 == 60235) {
			new Thread(new DetailPaymentRunnable(this, paramInt2)).start();
		}
	}
}
