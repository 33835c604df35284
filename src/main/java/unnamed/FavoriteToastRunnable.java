/*
 * Runs on the UI thread after a favorite is added. It shows a toast, sets the favorite label to
 * its on text and marks favoriteInfo as favorited. The stored favorite is replaced only when the
 * response carries one; a null leaves the earlier value in place.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

final class FavoriteToastRunnable implements Runnable {
	FavoriteToastRunnable(FavoriteAddRunnable task, 
			FavoriteResponse response){
		this.checker = task;
		this.response = response;
	}
	
	private FavoriteAddRunnable checker;
	private FavoriteResponse response;

	@Override
	public final void run() {
		Toast.makeText(
				WeShopDetailPageView.getActivity(this.checker.detailView),
				WeShopDetailPageView.getActivity(this.checker.detailView)
						.getResources().getString(R.string.favorite_added),
				Toast.LENGTH_SHORT).show();
		WeShopDetailPageView.getFavoriteText(this.checker.detailView).setText(R.string.favorite_on);
		WeShopDetailPageView.getDetail(this.checker.detailView).favoriteInfo.favorited = true;
		if (response.favorite != null)
			WeShopDetailPageView.getDetail(this.checker.detailView).favoriteInfo.favorite = response.favorite;
	}
}
