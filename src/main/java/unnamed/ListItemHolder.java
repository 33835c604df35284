/*
 * Plain view holder for an icon and a label; the constructor ignores its argument.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one entry of the picture viewer's tool bar.
 */
final class ListItemHolder
{
  ImageView icon;
  TextView label;

  ListItemHolder(ImageListAdapter adapter)
  {
  }
}
