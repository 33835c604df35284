/*
 * Goes back from an album's thumbnail grid to the list of albums. A click empties the activity's
 * container, adds a full-size WeShopAlbumCoverView built with the album view's selection list, and
 * sets the page title to the album list title. AlbumCoverClickListener does the reverse swap, so
 * the same selection list is passed back and forth between the two screens.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAlbumCoverView;
import cn.ralrotra.client3128840.view.WeShopAlbumView;

public final class AlbumOpenClickListener
  implements View.OnClickListener
{
  private WeShopAlbumView albumView;

  public AlbumOpenClickListener(WeShopAlbumView albumView)
  {
    this.albumView = albumView;
  }

  @Override
  public final void onClick(View view)
  {
    WeShopAlbumView.getActivity(this.albumView).container.removeAllViews();
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
    WeShopAlbumCoverView coverView = new WeShopAlbumCoverView(WeShopAlbumView.getActivity(this.albumView));
    coverView.setLayoutParams(layoutParams);
    coverView.init(WeShopAlbumView.getActivity(this.albumView), WeShopAlbumView.getSelectedPics(this.albumView));
    WeShopAlbumView.getActivity(this.albumView).container.addView(coverView);
    WeShopAlbumView.getActivity(this.albumView).setPageTitle(WeShopAlbumView.getActivity(this.albumView).getString(R.string.album_list_title), null);
  }
}
