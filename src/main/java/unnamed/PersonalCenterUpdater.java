/*
 * Runs after a successful addFavorite: marks the shop favorited, bumps and shows the favorite
 * count, switches the button to the favorite-on text, and keeps the response's favorite data when
 * present.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;

final class PersonalCenterUpdater implements Runnable {
	private PersonalCenterLoader owner;
	private FavoriteResponse response;

	PersonalCenterUpdater(PersonalCenterLoader owner, FavoriteResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public final void run() {
		WeShopPersonalCenterView.getShopState(this.owner.view).favorited = true;
		// Pre-increment stores and shows the new count: 4 becomes 5, and the text reads the label,
		// a space, then 5.
		WeShopPersonalCenterView.getFavoriteCountView(this.owner.view).setText(WeShopPersonalCenterView.getHostActivity(this.owner.view).getResources().getString(R.string.social_favorite_count) + " " + ++WeShopPersonalCenterView.getShopState(this.owner.view).favoriteCount);
		WeShopPersonalCenterView.getFavoriteButton(this.owner.view).setText(WeShopPersonalCenterView.getHostActivity(this.owner.view).getResources().getString(R.string.favorite_on));
		if (this.response.favorite != null) {
			WeShopPersonalCenterView.getShopState(this.owner.view).favoriteData = this.response.favorite;
		}
	}
}
