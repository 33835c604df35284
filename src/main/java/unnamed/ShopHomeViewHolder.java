/*
 * Caches the views of one shop home row: a container, image, title, price and card for each of the
 * left and right halves. ShopHomeAdapter looks them up once when it inflates the row and keeps the
 * holder in the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopShopHomeView;

public final class ShopHomeViewHolder
{
  LinearLayout leftContainer;
  ImageView leftImage;
  TextView leftTitle;
  TextView leftPrice;
  LinearLayout rightContainer;
  ImageView rightImage;
  TextView rightTitle;
  TextView rightPrice;
  RelativeLayout leftCard;
  RelativeLayout rightCard;

  ShopHomeViewHolder(WeShopShopHomeView view)
  {
  }
}
