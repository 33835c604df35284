/*
 * Adapts a list of CartOption discount choices into one-label rows for WeShopOrderCartView.
 * getView inflates option_row_cart only when no view is recycled, keeps a CartDiscountHolder in
 * the row's tag, and sets the label by option.type: 1 fills the coupon format with condition text
 * then value text, 3 fills the rebate format with value text, and 0 shows the no-discount string.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopOrderCartView;

import java.util.ArrayList;

public final class CartDiscountAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list, kept without copying; every element must be a CartOption or the cast in
	 * getView throws ClassCastException.
	 */
	private ArrayList items;
	private WeShopOrderCartView view;

	public CartDiscountAdapter(WeShopOrderCartView view, Context context, ArrayList items) {
	    this.view = view;
	    this.items = items;
	    this.context = context;
	    this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	    CartOption option = (CartOption)this.items.get(position);
	    CartDiscountHolder holder;
	    
	    if (convertView == null) {
	    	holder = new CartDiscountHolder(view);
	    	convertView = this.inflater.inflate(R.layout.option_row_cart, null);
	    	holder.label = convertView.findViewById(R.id.option_row_label);
	    	convertView.setTag(holder);
	    }
	    else {
	    	holder = (CartDiscountHolder)convertView.getTag();
	    }
	    holder.label = convertView.findViewById(R.id.option_row_label);
	    // Any other type sets no text, so a recycled row keeps whatever label it showed before.
	    if (option.type == 1) {
	    	holder.label.setText(String.format(view.getResources().getString(R.string.cart_coupon_format), new Object[] { option.condition.text, option.value.text }));
	    }
	    else if (option.type == 3) {
	    	holder.label.setText(String.format(view.getResources().getString(R.string.cart_rebate_format), new Object[] { option.value.text }));
	    }
	    else if (option.type == 0) {
	    	holder.label.setText(this.context.getResources().getString(R.string.cart_no_discount));
	    }
		
	    return convertView;
	}
}
