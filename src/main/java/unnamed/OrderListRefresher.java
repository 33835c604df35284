/*
 * Applies a loaded order page to WeShopMyOrderView. It hides the loading view, appends the
 * response's groups to the view's accumulated order list and then clears the loading flag. When
 * the page count is above one, the existing adapter is pointed at that list and notified.
 * Otherwise a new OrderListAdapter is created and set on the list view.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;

import java.util.Iterator;

public final class OrderListRefresher implements Runnable
{
    private WeShopMyOrderView view;
    
    public OrderListRefresher(WeShopMyOrderView view)
    {
        this.view = view;
    }
    
    @Override
    public void run()
    {
        WeShopMyOrderView.getLoadingView(view).setVisibility(View.GONE);
        
        // An empty page still hides the loading view and clears the flag without touching the
        // adapter.
        if (WeShopMyOrderView.getResponse(view).orders.size() > 0)
        {
            Iterator iterator = WeShopMyOrderView.getResponse(view).orders.iterator();
            OrderGroup group;
            
            while (iterator.hasNext())
            {
                group = (OrderGroup)iterator.next();
                WeShopMyOrderView.getOrderList(view).add(group);
            }
            
            // Page 1 builds the adapter, and later pages reuse the one stored on the view by that
            // first page.
            if (WeShopMyOrderView.getPages(view) > 1)
            {
                WeShopMyOrderView.getAdapter(view).items = WeShopMyOrderView.getOrderList(view);
                WeShopMyOrderView.getAdapter(view).notifyDataSetChanged();
            }
            else
            {
                WeShopMyOrderView.setOrderAdapter(view, new OrderListAdapter(view, WeShopMyOrderView.getActivity(view), WeShopMyOrderView.getRenderConfig(view), WeShopMyOrderView.getOrderList(view)));
                WeShopMyOrderView.getListView(view).setAdapter(WeShopMyOrderView.getAdapter(view));
            }
        }
        
        WeShopMyOrderView.setLoading(view, false);
    }
}
