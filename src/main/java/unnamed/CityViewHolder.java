/*
 * Holds one region row's name view; the constructor keeps neither argument.
 */
package unnamed;

import android.widget.TextView;

/**
 * Cached view of one region row.
 */
final class CityViewHolder
{
  TextView nameText;

  CityViewHolder(CityListAdapter adapter, byte unused)
  {
  }
}
