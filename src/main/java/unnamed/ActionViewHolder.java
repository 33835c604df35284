/*
 * Holds a row's label and icon views so the adapter can reuse them without looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of an ActionListAdapter row, kept in the row's tag.
 */
final class ActionViewHolder
{
  TextView text;
  ImageView icon;

  ActionViewHolder(ActionListAdapter adapter)
  {
  }
}
