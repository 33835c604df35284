/*
 * Posted to the UI thread. It reads the status message from the view's stored response at run
 * time, so that response must still be set when it runs.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;

/**
 * OrderLoader posts this when the response status is not success. It shows the server's status
 * message.
 */
final class OrderLoadServerErrorRunnable implements Runnable
{
    private OrderLoader loader;
    
    OrderLoadServerErrorRunnable(OrderLoader loader)
    {
        this.loader = loader;
    }
    
    @Override
    public void run()
    {
        WeShopMyOrderView.showMessage(loader.view, WeShopMyOrderView.getActivity(loader.view), WeShopMyOrderView.getResponse(loader.view).status.message);
    }
}
