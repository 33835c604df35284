/*
 * Records one cart row's option choice; selectedId stays -1 and hasSelection false until an option
 * with stock is picked.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

public final class CartItemSelection
{
  public int index;
  public boolean hasSelection = false;
  public int selectedId = -1;

  public CartItemSelection(WeShopOrderCartView cartView) {}
}
