/*
 * Supplies the rows of an order detail list from one OrderDetail. An item with a product gets a
 * product row with image, badge, name, spec, price, quantity and up to two action buttons. An item
 * with no product gets a summary row, filled from the order's amount and shipping fields rather
 * than from the item. Taps go to FirstActionClickListener, SecondActionClickListener and
 * ItemClickListener, each given the adapter and the order item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

public final class OrderDetailAdapter extends BaseAdapter {
    /**
     * Package-visible; supplies the inflater, strings, colours and image loader used for every
     * row.
     */
    BaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Its items list drives getCount and getItem; its amount and shipping fields fill summary
     * rows.
     */
    private OrderDetail order;

    /**
     * The page argument is not kept.
     */
    public OrderDetailAdapter(WeShopOrderDetailPage page, BaseActivity activity, OrderDetail order) {
        this.activity = activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.order = order;
    }

    public final int getCount() {
        return this.order.items.size();
    }

    public final Object getItem(int position) {
        return this.order.items.get(position);
    }

    public final long getItemId(int position) {
        // Returns the position itself, so an id follows the slot and not the item if the items
        // list changes.
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        SummaryViewHolder summaryHolder;
        ProductViewHolder productHolder;
        // Items are read straight from the order by position, so position must be below getCount.
        OrderItem orderItem = (OrderItem) this.order.items.get(position);
        // A null item skips all binding and returns convertView as passed in.
        if (orderItem != null) {
            if (orderItem.product != null) {
                // A recycled view is reused only when it carries a tag. Otherwise the product
                // layout is inflated and its child views are looked up into a fresh
                // ProductViewHolder.
                if (convertView == null || convertView.getTag() == null) {
                    productHolder = new ProductViewHolder(this);
                    convertView = this.inflater.inflate(R.layout.order_detail_product_item, null);
                    productHolder.image = (ImageView) convertView.findViewById(R.id.product_thumbnail);
                    productHolder.badgeText = (TextView) convertView.findViewById(R.id.special_product_label);
                    productHolder.nameText = (TextView) convertView.findViewById(R.id.product_name);
                    productHolder.specText = (TextView) convertView.findViewById(R.id.product_spec);
                    productHolder.priceText = (TextView) convertView.findViewById(R.id.product_price);
                    productHolder.quantityText = (TextView) convertView.findViewById(R.id.product_quantity);
                    productHolder.firstActionText = (TextView) convertView.findViewById(R.id.product_action_1);
                    productHolder.secondActionText = (TextView) convertView.findViewById(R.id.product_action_2);
                } else {
                    productHolder = (ProductViewHolder) convertView.getTag();
                }
                // ApiClient.getImageUrl builds the URL from the item's imageUrl, with 0 as its
                // third argument. The activity's imageLoader then loads it into the holder's
                // ImageView.
                this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, orderItem.imageUrl, 0), productHolder.image, null, 0, 0, null, 0);
                // A null or empty badge is GONE, so it takes no space.
                if (orderItem.badge == null || orderItem.badge.equals("")) {
                    productHolder.badgeText.setVisibility(View.GONE);
                } else {
                    productHolder.badgeText.setVisibility(View.VISIBLE);
                    productHolder.badgeText.setText(orderItem.badge);
                }
                productHolder.nameText.setText(orderItem.name);
                productHolder.specText.setText(orderItem.spec);
                productHolder.priceText.setText(orderItem.price.getText());
                // The quantitySymbol string is placed before the count, so a quantity of 3 shows
                // that symbol followed by 3.
                productHolder.quantityText.setText(this.activity.getString(R.string.quantitySymbol) + orderItem.quantity);
                // Each button depends on its own slot. A list of one shows only the first button,
                // an empty list hides both, and a null entry hides that slot's button.
                if (orderItem.actions != null) {
                    if (orderItem.actions.size() <= 0 || orderItem.actions.get(0) == null) {
                        productHolder.firstActionText.setVisibility(View.GONE);
                    } else {
                        productHolder.firstActionText.setVisibility(View.VISIBLE);
                        productHolder.firstActionText.setText(((ActionItem) orderItem.actions.get(0)).title);
                        // Types 244 and 245 get the white button with btn_text colour. Every other
                        // type gets the red button with white text.
                        if (((ActionItem) orderItem.actions.get(0)).actionType == 244 || ((ActionItem) orderItem.actions.get(0)).actionType == 245) {
                            productHolder.firstActionText.setBackgroundResource(R.drawable.big_white_button);
                            productHolder.firstActionText.setTextColor(this.activity.getResources().getColor(R.color.btn_text));
                        } else {
                            productHolder.firstActionText.setBackgroundResource(R.drawable.big_red_button);
                            productHolder.firstActionText.setTextColor(Color.WHITE);
                        }
                        // A new listener is set on each bind, replacing any left from an earlier
                        // item on a reused view.
                        productHolder.firstActionText.setOnClickListener(new FirstActionClickListener(this, orderItem));
                    }
                    if (orderItem.actions.size() <= 1 || orderItem.actions.get(1) == null) {
                        productHolder.secondActionText.setVisibility(View.GONE);
                    } else {
                        productHolder.secondActionText.setVisibility(View.VISIBLE);
                        productHolder.secondActionText.setText(((ActionItem) orderItem.actions.get(1)).title);
                        // The same colour rule as the first button: 244 and 245 get white, every
                        // other type gets red.
                        if (((ActionItem) orderItem.actions.get(1)).actionType == 244 || ((ActionItem) orderItem.actions.get(1)).actionType == 245) {
                            productHolder.secondActionText.setBackgroundResource(R.drawable.big_white_button);
                            productHolder.secondActionText.setTextColor(this.activity.getResources().getColor(R.color.btn_text));
                        } else {
                            productHolder.secondActionText.setBackgroundResource(R.drawable.big_red_button);
                            productHolder.secondActionText.setTextColor(Color.WHITE);
                        }
                        productHolder.secondActionText.setOnClickListener(new SecondActionClickListener(this, orderItem));
                    }
                } else {
                    // A null actions list hides both buttons.
                    productHolder.firstActionText.setVisibility(View.GONE);
                    productHolder.secondActionText.setVisibility(View.GONE);
                }
                // The whole row also gets a tap listener for the item, separate from the two
                // buttons.
                convertView.setOnClickListener(new ItemClickListener(this, orderItem));
            } else {
                // Summary rows use the same tag check as product rows before reusing convertView.
                if (convertView == null || convertView.getTag() == null) {
                    summaryHolder = new SummaryViewHolder(this);
                    convertView = this.inflater.inflate(R.layout.order_detail_summary_row, null);
                    summaryHolder.totalText = (TextView) convertView.findViewById(R.id.order_detail_total);
                    summaryHolder.paidText = (TextView) convertView.findViewById(R.id.order_detail_paid);
                    summaryHolder.discountText = (TextView) convertView.findViewById(R.id.order_detail_discount);
                    summaryHolder.shippingText = (TextView) convertView.findViewById(R.id.order_detail_shipping);
                    summaryHolder.freightText = (TextView) convertView.findViewById(R.id.order_detail_freight);
                } else {
                    summaryHolder = (SummaryViewHolder) convertView.getTag();
                }
                // These values come from the order, not the item, so every summary row shows the
                // same totals.
                summaryHolder.totalText.setText(this.order.amount.total);
                summaryHolder.paidText.setText(this.order.amount.paid);
                summaryHolder.discountText.setText(this.order.amount.discount);
                summaryHolder.shippingText.setText(this.order.shipping.name);
                summaryHolder.freightText.setText(this.order.shipping.freight);
            }
        }
        return convertView;
    }
}
