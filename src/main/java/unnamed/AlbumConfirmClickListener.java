/*
 * Confirms album picking: a click puts the album view's selection list into the result Intent
 * under SelectedPics and finishes the activity with code 50000.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.view.WeShopAlbumView;

public final class AlbumConfirmClickListener
  implements View.OnClickListener
{
  private WeShopAlbumView albumView;

  public AlbumConfirmClickListener(WeShopAlbumView albumView)
  {
    this.albumView = albumView;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    // The list is put as it stands, including the trailing entry that the album code leaves out of
    // its picture count.
    intent.putParcelableArrayListExtra("SelectedPics", WeShopAlbumView.getSelectedPics(this.albumView));
    WeShopAlbumView.getActivity(this.albumView).setResult(50000, intent);
    WeShopAlbumView.getActivity(this.albumView).finish();
  }
}
