/*
 * View holder that lets the card adapter refill a recycled card without looking its child views up
 * again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of an ItemGridAdapter card, kept in the card's tag.
 */
final class GridItemHolder
{
  ImageView imageView;
  TextView titleView;
  RelativeLayout tabLayout;
  TextView labelView;
  TextView priceView;
  TextView originalPriceView;
  int labelColor;

  /**
   * Both arguments are ignored; the holder starts empty.
   */
  GridItemHolder(ItemGridAdapter adapter, byte unused)
  {
  }
}
