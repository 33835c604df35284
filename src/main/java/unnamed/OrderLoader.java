/*
 * Fetches one page of 20 orders, for the page number the view holds, using the activity's
 * actionParam, and stores the response on the view. A successful status goes to refreshOrders. A
 * non-success status posts OrderLoadServerErrorRunnable to the view's handler, and an exception
 * posts OrderLoadErrorRunnable; both clear the loading flag first.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;

public final class OrderLoader implements Runnable
{
    /**
     * Read by the error runnables through loader.view.
     */
    final WeShopMyOrderView view;
    
    public OrderLoader(WeShopMyOrderView view)
    {
        this.view = view;
    }
    
    @Override
    public void run()
    {
        // Set before the request so the view can tell a load is in progress; both failure paths
        // below clear it again.
        WeShopMyOrderView.setLoading(view, true);
        
        try
        {
            WeShopMyOrderView.setResponse(view, ApiClient.getOrderList(WeShopMyOrderView.getActivity(view), WeShopMyOrderView.getActivity(view).actionItem.actionParam, 20, WeShopMyOrderView.getPages(view)));
            
            // A response whose status is not success clears the loading flag and shows the
            // server's status message on the handler thread.
            if (!WeShopMyOrderView.getResponse(view).status.success)
            {
                WeShopMyOrderView.setLoading(view, false);
                WeShopMyOrderView.getHandler(view).post(new OrderLoadServerErrorRunnable(this));
            }
            else
            {
                WeShopMyOrderView.refreshOrders(view);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            WeShopMyOrderView.setLoading(view, false);
            WeShopMyOrderView.getHandler(view).post(new OrderLoadErrorRunnable(this, e));
        }
    }
}
