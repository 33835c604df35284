/*
 * Shows an exception's message through WeShopMyOrderView.showMessage; OrderLoader posts it to the
 * view's handler after a failed load.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;

final class OrderLoadErrorRunnable implements Runnable
{
    private OrderLoader loader;
    private Exception error;
    
    OrderLoadErrorRunnable(OrderLoader loader, Exception error)
    {
        this.loader = loader;
        this.error = error;
    }
    
    @Override
    public void run()
    {
        WeShopMyOrderView.showMessage(loader.view, WeShopMyOrderView.getActivity(loader.view), error.getMessage());
    }
}
