/*
 * A holder only: the adapter argument is ignored, and both views start null until the adapter sets
 * them.
 */
package unnamed;

import android.widget.ImageView;

/**
 * Holds the picture and check-mark views of one recycled album grid cell.
 */
public final class ThumbViewHolder
{
  ImageView image;
  ImageView checkMark;

  ThumbViewHolder(AlbumThumbAdapter adapter) {}
}
