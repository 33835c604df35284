/*
 * Calls ApiClient.addFavorite for the current shop's id and, on a successful status, posts a
 * PersonalCenterUpdater to the view's UI handler. A failed status changes nothing; exceptions are
 * only printed.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;

public final class PersonalCenterLoader implements Runnable {
	final WeShopPersonalCenterView view;

	public PersonalCenterLoader(WeShopPersonalCenterView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		try {
			FavoriteResponse response = ApiClient.addFavorite(WeShopPersonalCenterView.getHostActivity(this.view), WeShopPersonalCenterView.getShopState(this.view).shop.id);
			if (response.status.success) {
				WeShopPersonalCenterView.getUiHandler(this.view).post(new PersonalCenterUpdater(this, response));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
