/*
 * Holds an order count and a note; the note starts empty, not null.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

public final class OrderCartState {
    public int count;
    String note;
    
    public OrderCartState(WeShopOrderCartView view) {
      this.note = "";
    }
}
