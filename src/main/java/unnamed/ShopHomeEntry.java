/*
 * Holds the left (first) and right (second) goods of one shop home row; ShopHomeAdapter shows a
 * null field as a hidden half.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopShopHomeView;

public final class ShopHomeEntry
{
  public ShopGoods first;
  public ShopGoods second;

  public ShopHomeEntry(WeShopShopHomeView view)
  {
  }
}
