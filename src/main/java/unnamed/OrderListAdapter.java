/*
 * Binds a list of OrderGroup objects to order rows. getItemView reuses a row whose tag holds an
 * OrderItemHolder, or else inflates mo_order_item and caches its views. It then fills the row from
 * the group and shows up to two action buttons wired to FirstActionClickListener and
 * SecondActionClickListener. OrderListRefresher creates this adapter for the first page and swaps
 * its items list for later pages.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopMyOrderView;

import java.util.ArrayList;

public final class OrderListAdapter extends BaseListAdapter
{
    /**
     * Read by ConfirmDialogListener through adapter.activity to run the chosen action.
     */
    BaseActivity activity;
    
    final WeShopMyOrderView view;
    
    /**
     * Replaced wholesale by OrderListRefresher. getCount and getItem read this field, not any list
     * passed to the superclass.
     */
    ArrayList items = new ArrayList();
    
    private LayoutInflater inflater;
    
    public OrderListAdapter(WeShopMyOrderView view, BaseActivity activity, RenderConfig renderConfig, ArrayList items)
    {
        super(activity, renderConfig, items);
        this.view = view;
        this.activity = activity;
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids follow list order.
        return position;
    }
    
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        OrderGroup orderGroup = (OrderGroup)items.get(position);
        
        // A group that is null, has count 0 or has no items skips binding, and convertView is
        // returned unchanged.
        if (orderGroup != null && orderGroup.count > 0 && orderGroup.items != null && orderGroup.items.size() > 0)
        {
            OrderItemHolder orderItemHolder;
            
            // A convertView without a tag falls through to a fresh inflate, so only views built
            // here are cast to the holder.
            if (convertView != null && convertView.getTag() != null)
            {
                orderItemHolder = (OrderItemHolder)convertView.getTag();
            }
            else
            {
                orderItemHolder = new OrderItemHolder(view);
                convertView = inflater.inflate(R.layout.mo_order_item, null);
                orderItemHolder.titleView = (TextView)convertView.findViewById(R.id.order_title);
                orderItemHolder.imageView = (ImageView)convertView.findViewById(R.id.order_icon);
                orderItemHolder.priceView = (TextView)convertView.findViewById(R.id.order_price);
                orderItemHolder.quantityView = (TextView)convertView.findViewById(R.id.order_size);
                orderItemHolder.shopView = (TextView)convertView.findViewById(R.id.order_shop);
                orderItemHolder.totalView = (TextView)convertView.findViewById(R.id.order_total);
                orderItemHolder.firstActionView = (TextView)convertView.findViewById(R.id.first_action_button);
                orderItemHolder.secondActionView = (TextView)convertView.findViewById(R.id.second_action_button);
                convertView.setTag(orderItemHolder);
            }
            
            orderItemHolder.titleView.setText(orderGroup.shopName);
            // The image and the quantity text come from the group's first item only.
            String imageUrl = ApiClient.getImageUrl(activity, ((OrderItem)orderGroup.items.get(0)).imageUrl, 0, 0);
            activity.imageLoader.display(activity, imageUrl, orderItemHolder.imageView, null, 0, 0, null, 0);
            // The status text goes to the view held as priceView, and the price info to the view
            // held as shopView.
            orderItemHolder.priceView.setText(orderGroup.statusText);
            orderItemHolder.quantityView.setText(((OrderItem)orderGroup.items.get(0)).quantityText);
            orderItemHolder.shopView.setText(orderGroup.priceInfo.getText());
            // The "#" in the order_count string is replaced by the number of items; with 3 items,
            // "#" becomes "3".
            orderItemHolder.totalView.setText(activity.getString(R.string.order_count).replace("#", String.valueOf(orderGroup.items.size())));
            
            // Visibility is set on both branches because a recycled row may still show the
            // previous group's buttons.
            if (orderGroup.actions != null && orderGroup.actions.size() > 0)
            {
                orderItemHolder.firstActionView.setVisibility(View.VISIBLE);
                orderItemHolder.firstActionView.setText(((ActionItem)orderGroup.actions.get(0)).title);
                // A new listener is attached on every bind, so it captures the current group
                // rather than the one the recycled row last showed.
                orderItemHolder.firstActionView.setOnClickListener(new FirstActionClickListener(this, orderGroup));
            }
            else
            {
                orderItemHolder.firstActionView.setVisibility(View.GONE);
            }
            
            // The second button needs at least two actions; with exactly one action, only the
            // first button shows.
            if (orderGroup.actions != null && orderGroup.actions.size() >= 2)
            {
                orderItemHolder.secondActionView.setVisibility(View.VISIBLE);
                orderItemHolder.secondActionView.setText(((ActionItem)orderGroup.actions.get(1)).title);
                orderItemHolder.secondActionView.setOnClickListener(new SecondActionClickListener(this, orderGroup));
            }
            else
            {
                orderItemHolder.secondActionView.setVisibility(View.GONE);
            }
            
            // A tap elsewhere on the row goes to OrderClickListener for this group.
            convertView.setOnClickListener(new OrderClickListener(this, orderGroup));
        }
        
        return convertView;
    }
}
