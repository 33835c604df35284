package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopOrderCartView;

import java.util.ArrayList;

/**
 * Lists CartOption items for the cart view. Each item's id is its position.
 */
public final class CartDiscountAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	private WeShopOrderCartView view;

	public CartDiscountAdapter(WeShopOrderCartView view, Context paramContext, ArrayList paramArrayList) {
	    this.view = view;
	    this.items = paramArrayList;
	    this.context = paramContext;
	    this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
	    // Every item must be a CartOption or this cast throws ClassCastException.
	    CartOption localCartOption = (CartOption)this.items.get(paramInt);
	    CartDiscountHolder localCartDiscountHolder;
	    
	    if (paramView == null) {
	    	localCartDiscountHolder= new CartDiscountHolder(view);
	    	paramView = this.inflater.inflate(R.layout.option_row_cart, null);
	    	localCartDiscountHolder.label = paramView.findViewById(R.id.option_row_label);
	    	paramView.setTag(localCartDiscountHolder);
	    }
	    else {
	    	localCartDiscountHolder = (CartDiscountHolder)paramView.getTag();
	    }
	    // The label is looked up again on every bind, replacing what the holder cached.
	    localCartDiscountHolder.label = paramView.findViewById(R.id.option_row_label);
	    // Types 1 and 3 fill format strings with the option's texts, and type 0 uses fixed text.
	    // Other types set no text here.
	    if (localCartOption.type == 1) {
	    	localCartDiscountHolder.label.setText(String.format(view.getResources().getString(R.string.cart_coupon_format), new Object[] { localCartOption.condition.text, localCartOption.value.text }));
	    }
	    else if (localCartOption.type == 3) {
	    	localCartDiscountHolder.label.setText(String.format(view.getResources().getString(R.string.cart_rebate_format), new Object[] { localCartOption.value.text }));
	    }
	    else if (localCartOption.type == 0) {
	    	localCartDiscountHolder.label.setText(this.context.getResources().getString(R.string.cart_no_discount));
	    }
		
	    return paramView;
	}
}
