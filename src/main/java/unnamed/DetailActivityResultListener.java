package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

/**
 * Acts only on result code 60234. Any other result code is ignored.
 */
public final class DetailActivityResultListener implements ActivityResultListener {
	final WeShopOrderDetailPage page;

	public DetailActivityResultListener(WeShopOrderDetailPage paramWeShopOrderDetailPage) {
		this.page = paramWeShopOrderDetailPage;
	}

	@Override
	public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		if (paramInt2 == 60234) {
			new Thread(new DetailPaymentRunnable(this, paramInt2));
		}
	}
}
