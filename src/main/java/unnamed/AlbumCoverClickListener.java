/*
 * Opens an album from the cover list: a click empties the activity's container and puts in a
 * full-size WeShopAlbumView for the album at the stored position.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralrotra.client3128840.view.WeShopAlbumCoverView;
import cn.ralrotra.client3128840.view.WeShopAlbumView;

final class AlbumCoverClickListener
  implements View.OnClickListener
{
  private AlbumCoverAdapter adapter;
  private int position;

  AlbumCoverClickListener(AlbumCoverAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    adapter.activity.container.removeAllViews();
    // -1 is MATCH_PARENT for both width and height.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
    WeShopAlbumView albumView = new WeShopAlbumView(this.adapter.activity);
    albumView.setLayoutParams(layoutParams);
    // The cover view's selection list is passed on, so pictures picked in other albums stay
    // picked.
    albumView.init(this.adapter.activity, (AlbumItem)this.adapter.albums.get(position), WeShopAlbumCoverView.getSelectedPics(adapter.coverView));
    this.adapter.activity.container.addView(albumView);
  }
}
