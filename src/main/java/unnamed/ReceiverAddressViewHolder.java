/*
 * Holds the five TextViews of an address row; ReceiverAddressAdapter sets them when it inflates
 * the row and stores the holder in the row's tag.
 */
package unnamed;

import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressMgtView;

public final class ReceiverAddressViewHolder
{
  TextView defaultBadge;
  TextView selectArea;
  TextView editButton;
  TextView nameText;
  TextView detailText;

  ReceiverAddressViewHolder(WeShopReceiverAddressMgtView paramWeShopReceiverAddressMgtView)
  {
  }
}
