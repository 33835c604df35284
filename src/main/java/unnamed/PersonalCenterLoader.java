package unnamed;

import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;

public final class PersonalCenterLoader implements Runnable {
	final WeShopPersonalCenterView view;

	public PersonalCenterLoader(WeShopPersonalCenterView paramWeShopPersonalCenterView) {
		this.view = paramWeShopPersonalCenterView;
	}

	@Override
	public final void run() {
		try {
			// Calls addFavorite for the current shop. Only a successful response posts the UI
			// update to the view's handler.
			FavoriteResponse localFavoriteResponse = ApiClient.addFavorite(WeShopPersonalCenterView.getHostActivity(this.view), WeShopPersonalCenterView.getShopState(this.view).shop.id);
			if (localFavoriteResponse.status.success) {
				WeShopPersonalCenterView.getUiHandler(this.view).post(new PersonalCenterUpdater(this, localFavoriteResponse));
			}
		}
		catch (Exception localException) {
			// Any exception is only printed, and the view is left unchanged.
			localException.printStackTrace();
		}
	}
}
