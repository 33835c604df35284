/*
 * A holder for one grid cell's image, title and description; the constructor ignores its arguments
 * and every field starts null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of an ItemGridAdapter picture with text, kept in its tag.
 */
final class TextItemHolder
{
  ImageView imageView;
  TextView titleView;
  TextView descView;

  TextItemHolder(ItemGridAdapter adapter, byte unused)
  {
  }
}
