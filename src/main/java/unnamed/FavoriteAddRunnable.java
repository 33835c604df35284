/*
 * Adds the shown item to the user's favourites over the network and reports back through the
 * view's handler.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * Runs off the UI thread. It calls addFavorite for the current target id and posts
 * FavoriteToastRunnable only on success; an exception's message is toasted.
 */
public final class FavoriteAddRunnable implements Runnable{
	public FavoriteAddRunnable(WeShopDetailPageView weShopDetailPageView) {
		this.detailView = weShopDetailPageView;
	}
	final WeShopDetailPageView detailView;
	@Override
	public final void run() {
		FavoriteResponse response;
		try {
			// The id comes from the detail's favoriteInfo target; a missing link in that chain
			// throws and goes to the catch like a network error.
			response = ApiClient.addFavorite(WeShopDetailPageView.getActivity(detailView),
					WeShopDetailPageView.getDetail(this.detailView).favoriteInfo.target.id);
			// On a failed status nothing is posted and no message appears.
			if (response.status.success) {
				WeShopDetailPageView.getHandler(detailView).post(new FavoriteToastRunnable(this, response));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The toast is posted so it runs on the handler's thread; String.valueOf turns a null
			// message into the text "null".
			WeShopDetailPageView.getHandler(detailView).post(() -> Toast.makeText(WeShopDetailPageView.getActivity(detailView), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show());
		}
	}
}
