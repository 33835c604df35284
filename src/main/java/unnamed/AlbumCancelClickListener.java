/*
 * Cancels album picking: a click finishes the hosting activity with result code 50000 and an empty
 * Intent, so no SelectedPics extra is sent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.view.WeShopAlbumView;

public final class AlbumCancelClickListener
  implements View.OnClickListener
{
  private WeShopAlbumView albumView;

  public AlbumCancelClickListener(WeShopAlbumView albumView)
  {
    this.albumView = albumView;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    // The confirm button sends the same code 50000, so the Intent's contents are the only
    // difference between the two results.
    WeShopAlbumView.getActivity(this.albumView).setResult(50000, intent);
    WeShopAlbumView.getActivity(this.albumView).finish();
  }
}
