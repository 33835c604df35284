/*
 * Plain holder; the adapter argument is not kept, and the fields are set by
 * OptionBarAdapter.getView after inflation.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of an OptionBarAdapter row, kept in the row's tag.
 */
final class OptionItemHolder
{
  TextView nameView;
  ImageView iconView;

  OptionItemHolder(OptionBarAdapter adapter)
  {
  }
}
