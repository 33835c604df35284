/*
 * Binds CartEntry rows for WeShopOrderCartView: an entry with a null headerTitle becomes a group
 * row (shop, piece count, subtotal, remark, tag, discount and the group's discount choice), any
 * other entry an item row (name, price, quantity input). Group rows read the view's groupInfoMap
 * and specOptions by groupId and may call fillGroupLayout and setSelectedOptionId on the view
 * while binding. Item rows get a touch listener and a text watcher for their quantity, and
 * selectedIndex picks which row's input takes focus after a rebind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopOrderCartView;

import java.util.ArrayList;
import java.util.List;

public final class OrderCartAdapter extends BaseAdapter {
	/**
	 * Source of the LayoutInflater and of the suffix and prompt strings.
	 */
	private BaseActivity activity;
	private LayoutInflater inflater;
	/**
	 * The caller's list, kept without copying, so getView reads whatever the caller has put in it;
	 * each element is cast to CartEntry.
	 */
	private ArrayList items;
	/**
	 * Position of the item row whose quantity input requests focus when bound; -1, set in the
	 * constructor, means none.
	 */
	int selectedIndex;
	final WeShopOrderCartView view;

	public OrderCartAdapter(WeShopOrderCartView view, ArrayList items, BaseActivity activity) {
	    this.view = view;
	    this.selectedIndex = -1;
	    this.items = new ArrayList();
	    this.activity = activity;
	    this.items = items;
	    this.inflater = LayoutInflater.from(this.activity);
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
	public final View getView(final int position, View convertView, ViewGroup parent) {
		OrderCartRowHolder holder;
		// entries with a header title use the header layout, the rest the item layout
	    if (convertView == null) {
	    	// A null headerTitle selects the group layout group_row_cart; otherwise item_row_cart
	    	// is inflated.
	    	if ((((CartEntry)this.items.get(position)).headerTitle == null)||(equals(((CartEntry)this.items.get(position)).headerTitle))) {
	    		holder = new OrderCartRowHolder(view);
		    	convertView = this.inflater.inflate(R.layout.group_row_cart, null);
		    	holder.shopView = convertView.findViewById(R.id.cart_group_shop);
		    	holder.countView = convertView.findViewById(R.id.cart_group_count);
		    	holder.subtotalView = convertView.findViewById(R.id.cart_group_subtotal);
		    	holder.remarkView = convertView.findViewById(R.id.cart_group_remark);
		    	holder.discountView = convertView.findViewById(R.id.cart_group_discount);
		    	holder.tagView = convertView.findViewById(R.id.cart_group_tag);
		    	holder.waysLayout = convertView.findViewById(R.id.cart_group_ways);
		    	holder.promoContainer = convertView.findViewById(R.id.cart_group_promo_box);
		    	holder.shippingBox = convertView.findViewById(R.id.cart_group_shipping_box);
		    	holder.promoText = convertView.findViewById(R.id.cart_group_promo);
		    	holder.shippingText = convertView.findViewById(R.id.cart_group_shipping);
		    	convertView.setTag(holder);
	    	}
	    	else {
	    		holder = new OrderCartRowHolder(view);
	    		convertView = this.inflater.inflate(R.layout.item_row_cart, null);
	    		holder.nameView = convertView.findViewById(R.id.cart_item_name);
	    		holder.priceView = convertView.findViewById(R.id.cart_item_price);
	    		holder.quantityInput = convertView.findViewById(R.id.cart_item_count);
	    		convertView.setTag(holder);
	    	}
	    }
	    else {
	    	// BaseAdapter reports one view type by default and this adapter keeps that, so a
	    	// recycled view may carry the other layout; the holder's null fields show which it is,
	    	// and a mismatch inflates a new view.
	    	holder = (OrderCartRowHolder)convertView.getTag();
	    	if ((((CartEntry)this.items.get(position)).headerTitle != null)&&(holder.nameView == null)) {
	    		holder = new OrderCartRowHolder(view);
	    		convertView = this.inflater.inflate(R.layout.item_row_cart, null);
	    		holder.nameView = convertView.findViewById(R.id.cart_item_name);
	    		holder.priceView = convertView.findViewById(R.id.cart_item_price);
	    		holder.quantityInput = convertView.findViewById(R.id.cart_item_count);
	    		convertView.setTag(holder);
	    	}
	    	else if ((((CartEntry)this.items.get(position)).headerTitle == null)&&(holder.shopView == null)) {
	    		holder = new OrderCartRowHolder(view);
	    		convertView = this.inflater.inflate(R.layout.group_row_cart, null);
	    		holder.shopView = convertView.findViewById(R.id.cart_group_shop);
	    		holder.countView = convertView.findViewById(R.id.cart_group_count);
	    		holder.subtotalView = convertView.findViewById(R.id.cart_group_subtotal);
	    		holder.remarkView = convertView.findViewById(R.id.cart_group_remark);
	    		holder.discountView = convertView.findViewById(R.id.cart_group_discount);
	    		holder.tagView = convertView.findViewById(R.id.cart_group_tag);
	    		holder.waysLayout = convertView.findViewById(R.id.cart_group_ways);
	    		holder.promoContainer = convertView.findViewById(R.id.cart_group_promo_box);
	    		holder.shippingBox = convertView.findViewById(R.id.cart_group_shipping_box);
	    		holder.promoText = convertView.findViewById(R.id.cart_group_promo);
	    		holder.shippingText = convertView.findViewById(R.id.cart_group_shipping);
	    		convertView.setTag(holder);
	    	}
	    }
	    final CartEntry entry = (CartEntry)this.items.get(position);
	    if ((((CartEntry)this.items.get(position)).headerTitle == null)||(equals(((CartEntry)this.items.get(position)).headerTitle))) {
	    	holder.shopView.setText(entry.stock);
	    	// Example: count 3 shows 3, the pieces suffix and two trailing spaces.
	    	holder.countView.setText(entry.count + this.activity.getResources().getString(R.string.cart_pieces_suffix) + "  ");
	    	holder.subtotalView.setText(entry.subtotal);
	    	holder.remarkView.setText(entry.remark.getText());
	    	if (entry.showPromotion) {
	    		holder.shippingBox.setVisibility(View.VISIBLE);
	    		// Shows the sellerId of the group's first CartGroupInfo, so that list must be
	    		// non-empty for this groupId.
	    		holder.shippingText.setText(((CartGroupInfo) ((ArrayList) view.groupInfoMap.get(Integer.valueOf(entry.groupId))).get(0)).sellerId);
	    		holder.waysLayout.setVisibility(View.VISIBLE);
	    		// set once any option of the group is already selected
	    		int i = 0;
	    		// specOptions must hold a list for every shown groupId, or size() throws
	    		// NullPointerException.
	    		if (((ArrayList) view.specOptions.get(entry.groupId)).size() > 0) {
	    			holder.promoContainer.setVisibility(View.VISIBLE);
	    			// Every selected option is handled in list order; a later one overwrites the
	    			// text and selected id set by an earlier one.
	    			for (int j = 0; j < ((ArrayList) view.specOptions.get(entry.groupId)).size(); j++) {
	    				CartOption option = (CartOption) ((ArrayList) view.specOptions.get(entry.groupId)).get(j);
	    				if (option.selected) {
	    					switch (option.type) {
	    						// Types other than 0, 1 and 3 count as chosen but change no text
	    						// or visibility.
	    						default:
	    							i = 1;
	    							break;
	    						// Type 0 selected means no discount chosen yet: prompt, fill the
	    						// ways layout from the group's CartGroupInfo list, and reset the
	    						// selected id to -1.
	    						case 0:
	    							holder.promoText.setText(this.activity.getResources().getString(R.string.cart_choose_discount));
	    							holder.waysLayout.setVisibility(View.VISIBLE);
	    							view.fillGroupLayout((List) view.groupInfoMap.get(Integer.valueOf(entry.groupId)), holder.waysLayout);
	    							WeShopOrderCartView.setSelectedOptionId(view, -1);
	    							i = 1;
	    							break;
	    						// Coupon chosen: hide the ways, show value text with the coupon
	    						// suffix, and record this option's id.
	    						case 1:
	    							holder.waysLayout.setVisibility(View.GONE);
	    							holder.promoText.setText(option.value.text + this.activity.getResources().getString(R.string.cart_coupon_suffix));
	    							WeShopOrderCartView.setSelectedOptionId(view, option.id);
	    							i = 1;
	    							break;
	    						// Rebate chosen: as for a coupon, but with the rebate suffix.
	    						case 3:
	    							holder.waysLayout.setVisibility(View.GONE);
	    							holder.promoText.setText(option.value.text + this.activity.getResources().getString(R.string.cart_rebate_suffix));
	    							WeShopOrderCartView.setSelectedOptionId(view, option.id);
	    							i = 1;
	    					}
	    				}
	    			}				
	    		}
	    		else {
	    			holder.promoContainer.setVisibility(View.GONE);
	    		}
	    		// Nothing selected, including a group with no options: a ways list of size 2 or
	    		// more prompts the user and fills the ways; size 1 or 0 shows the one-way text.
	    		if (i == 0) {
	    			if (((ArrayList) view.groupInfoMap.get(entry.groupId)).size() > 1) {
	    				holder.promoText.setText(this.activity.getResources().getString(R.string.cart_choose_discount));
	    				view.fillGroupLayout((List) view.groupInfoMap.get(Integer.valueOf(entry.groupId)), holder.waysLayout);
	    			}
	    			else {
	    				holder.promoText.setText(this.activity.getResources().getString(R.string.cart_one_way));
	    			}
	    		}		
	    	}
	    	else {
	    		// A recycled group row may still show these areas, so all three are hidden without
	    		// showPromotion.
	    		holder.waysLayout.setVisibility(View.GONE);
	    		holder.shippingBox.setVisibility(View.GONE);
	    		holder.promoContainer.setVisibility(View.GONE);
	    	}
	    	// A new listener each bind ties the click to this row's current entry.
	    	holder.promoContainer.setOnClickListener(new CartItemClickListener(this, entry));
	    	// A zero tagType or discountType hides the matching view; any other value shows its
	    	// text, resetting recycled rows each bind.
	    	if (entry.tagType == 0) {
	    		holder.tagView.setVisibility(View.GONE);
	    	} else {
	    		holder.tagView.setVisibility(View.VISIBLE);
	    		holder.tagView.setText(entry.tag);
	    	}
	    	if (entry.discountType == 0) {
	    		holder.discountView.setVisibility(View.GONE);
	    	} else {
	    		holder.discountView.setVisibility(View.VISIBLE);
	    		holder.discountView.setText(entry.discount);
	    	}
	    }
	    else {
	    	// Item rows use headerTitle as the product name and headerAmount as its price.
	    	holder.nameView.setText(entry.headerTitle);
	    	// Currency symbol then two decimals in the default locale: headerAmount 12.5 gives the
	    	// symbol followed by 12.50.
	    	holder.priceView.setText(WeShopOrderCartView.getCurrencySymbol(view) + String.format("%.2f", new Object[] { Double.valueOf(entry.headerAmount) }));
	    	// Touch and text listeners get this row's position and entry. The watcher of the row's
	    	// earlier entry is removed, so a recycled input changes only this entry.
	    	holder.quantityInput.setOnTouchListener(new QuantityTouchListener(this, position));
	    	holder.quantityInput.removeTextChangedListener(holder.quantityWatcher);
	    	holder.quantityWatcher = new QuantityTextWatcher(this, entry);
	    	holder.quantityInput.addTextChangedListener(holder.quantityWatcher);
	    	// Focus is dropped first so a recycled input focused at another position loses it;
	    	// only the row at selectedIndex takes it back.
	    	holder.quantityInput.clearFocus();
		      if ((this.selectedIndex != -1)&&(this.selectedIndex == position)) {
		    	  holder.quantityInput.requestFocus(); 
		      }
		}
	    return convertView;
	}
}
