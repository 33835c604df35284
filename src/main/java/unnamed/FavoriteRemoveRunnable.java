/*
 * Removes the shown item from the favourites over the network, then posts the result to the view's
 * handler.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * Runs off the UI thread. It removes the detail's favourite and posts FavoriteResultRunnable only
 * on success.
 */
public final class FavoriteRemoveRunnable
  implements Runnable
{
  final WeShopDetailPageView detailView;

  public FavoriteRemoveRunnable(WeShopDetailPageView detailView)
  {
    this.detailView = detailView;
  }

  @Override
  public final void run()
  {
    try
    {
      // Uses the id of the favourite record itself, not the id of its target.
      FavoriteResponse response = ApiClient.removeFavorite(WeShopDetailPageView.getActivity(this.detailView), WeShopDetailPageView.getDetail(this.detailView).favoriteInfo.favorite.id);
      if (response.status.success)
        WeShopDetailPageView.getHandler(this.detailView).post(new FavoriteResultRunnable(this, response));
    }
    catch (Exception e)
    {
      // Errors are only logged; unlike adding, no message reaches the user.
      e.printStackTrace();
    }
  }
}
