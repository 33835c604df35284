/*
 * A plain holder for the five text views the order detail adapter fills; the empty constructor
 * leaves them all null until they are assigned.
 */
package unnamed;

import android.widget.TextView;

/**
 * The views of the summary row in the order detail. The adapter argument is not kept.
 */
public final class SummaryViewHolder
{
  TextView totalText;
  TextView paidText;
  TextView discountText;
  TextView shippingText;
  TextView freightText;

  SummaryViewHolder(OrderDetailAdapter adapter)
  {
  }
}
