package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

/**
 * Reloads the detail on result code 60235 (a screen it opened changed the order) and answers 60235
 * in turn, so the screen that opened the detail reloads too. Any other result code is ignored.
 */
public final class DetailActivityResultListener implements ActivityResultListener {
	final WeShopOrderDetailPage page;

	public DetailActivityResultListener(WeShopOrderDetailPage page) {
		this.page = page;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 60235) {
			WeShopOrderDetailPage.getHostActivity(this.page).setResult(60235);
			new Thread(new DetailReloadRunnable(this, resultCode)).start();
		}
	}
}
