/*
 * Caches the eight views of one mo_order_item row, so OrderListAdapter can rebind a recycled row
 * without repeated findViewById calls; the adapter stores it as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;

public final class OrderItemHolder
{
    TextView firstActionView;
    
    ImageView imageView;
    
    TextView priceView;
    
    TextView quantityView;
    
    TextView secondActionView;
    
    TextView shopView;
    
    TextView titleView;
    
    TextView totalView;
    
    OrderItemHolder(WeShopMyOrderView view)
    {
    }
}
