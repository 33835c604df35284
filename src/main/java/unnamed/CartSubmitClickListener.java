/*
 * The submit button of the cart view. It checks for a chosen receiver, then shows the loading
 * dialog and posts CartSubmitTask, which gathers the remarks and sends the order.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

public final class CartSubmitClickListener implements View.OnClickListener
{
    /**
     * Package-visible so that CartSubmitTask, holding this listener, reaches the cart view through
     * it.
     */
    final WeShopOrderCartView view;
    
    public CartSubmitClickListener(WeShopOrderCartView view)
    {
        this.view = view;
    }
    
    @Override
    public void onClick(View v)
    {
        // A receiver is required. Without one, a fixed message is shown and no request is made.
        if (WeShopOrderCartView.getCart(view).receiver != null)
        {
            // The loading dialog is shown before CartSubmitTask is posted.
            WeShopOrderCartView.getLoadingDialog(view).show();
            WeShopOrderCartView.getHandler(view).post(new CartSubmitTask(this));
        }
        else
        {
            WeShopOrderCartView.showMessage(view, WeShopOrderCartView.getActivity(view), "请填写收货地址！");
        }
    }
}
