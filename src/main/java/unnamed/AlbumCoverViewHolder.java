/*
 * Holds the image and title views of one album cover row, found once at inflation and kept in the
 * row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopAlbumCoverView;

public final class AlbumCoverViewHolder
{
  ImageView image;
  TextView title;

  AlbumCoverViewHolder(WeShopAlbumCoverView coverView) {}
}
