/*
 * It runs on the UI thread, where it reads the remark inputs. It copies one remark into each cart
 * state in index order, clears the earlier order parameters and starts OrderSubmitTask on a new
 * thread.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

/**
 * Posted on the UI thread when the cart is submitted: the remarks typed for the shops become their
 * notes, then the order is sent from a worker thread.
 */
final class CartSubmitTask implements Runnable
{
    final CartSubmitClickListener listener;
    
    CartSubmitTask(CartSubmitClickListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void run()
    {
        // Remarks are matched to states by index, so cartStates and the remark inputs must be in
        // the same order.
        for (int i = 0; i < listener.view.cartStates.size(); i++)
        {
            ((OrderCartState)listener.view.cartStates.get(i)).note = WeShopOrderCartView.getRemark(listener.view, i);
        }
        // A second try sends the notes and discounts again, not twice.
        WeShopOrderCartView.clearOrderParams(listener.view);
        (new Thread(new OrderSubmitTask(this))).start();
    }
}
