/*
 * Runs on the UI thread after a favorite is removed. It shows a toast, switches the favorite label
 * to its off text and clears favoriteInfo.favorited. The response's target replaces the stored one
 * only when it is non-null, so a missing target keeps the earlier value.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

final class FavoriteResultRunnable implements Runnable{
	FavoriteResultRunnable(FavoriteRemoveRunnable owner,
			FavoriteResponse response) {
		this.owner = owner;
		this.response = response;
	}

	private FavoriteRemoveRunnable owner;
	private FavoriteResponse response;
	
	@Override
	public final void run() {
		Toast.makeText(this.owner.detailView.getContext(),
				WeShopDetailPageView.getActivity(this.owner.detailView).getResources().getString(
						R.string.favorite_removed), Toast.LENGTH_SHORT)
						.show();
				WeShopDetailPageView.getFavoriteText(this.owner.detailView).setText(
						R.string.favorite_off);
				WeShopDetailPageView.getDetail(this.owner.detailView).favoriteInfo.favorited = false;
				if (response.target != null)
					WeShopDetailPageView.getDetail(this.owner.detailView).favoriteInfo.target = response.target;
	}
}
