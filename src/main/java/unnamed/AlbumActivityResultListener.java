/*
 * Reacts to a finished activity: only a result of -1 (Activity.RESULT_OK) with request code 50001
 * shows the album view's progress dialog and posts an AlbumImageSaveTask to the view's handler.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopAlbumView;

public final class AlbumActivityResultListener
  implements ActivityResultListener
{
  /**
   * AlbumImageSaveTask reaches the album view through this field.
   */
  final WeShopAlbumView albumView;

  public AlbumActivityResultListener(WeShopAlbumView albumView)
  {
    this.albumView = albumView;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((resultCode == -1) && (requestCode == 50001))
    {
      WeShopAlbumView.getProgressDialog(this.albumView).show();
      WeShopAlbumView.getUiHandler(this.albumView).post(new AlbumImageSaveTask(this));
    }
  }
}
