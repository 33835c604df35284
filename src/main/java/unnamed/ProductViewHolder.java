/*
 * Caches the views of one goods row, so the order detail adapter finds them once per inflated row
 * and reuses them when rows are recycled.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a goods row in the order detail. The adapter argument is not kept.
 */
public final class ProductViewHolder
{
  ImageView image;
  TextView badgeText;
  TextView nameText;
  TextView specText;
  TextView priceText;
  TextView quantityText;
  TextView firstActionText;
  TextView secondActionText;

  ProductViewHolder(OrderDetailAdapter adapter)
  {
  }
}
