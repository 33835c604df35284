package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopOrderCartView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds CartEntry rows. Entries without headerTitle get the detailed row with stock, count and
 * promotions. The rest get the compact row with an editable quantity.
 */
public final class OrderCartAdapter extends BaseAdapter {
	private BaseActivity activity;
	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * Position whose quantity input gets focus back after rebinding. -1 means none.
	 */
	int selectedIndex;
	final WeShopOrderCartView view;

	public OrderCartAdapter(WeShopOrderCartView paramWeShopOrderCartView, ArrayList paramArrayList, BaseActivity paramBaseActivity) {
	    this.view = paramWeShopOrderCartView;
	    this.selectedIndex = -1;
	    this.items = new ArrayList();
	    this.activity = paramBaseActivity;
	    // The caller's list is kept itself, so later changes to it are what getCount and getView
	    // see.
	    this.items = paramArrayList;
	    this.inflater = LayoutInflater.from(this.activity);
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
	public final View getView(final int paramInt, View paramView, ViewGroup paramViewGroup) {
		CartItemHolder2 localCartItemHolder2;
		// entries with a header title use the header layout, the rest the item layout
	    if (paramView == null) {
	    	if ((((CartEntry)this.items.get(paramInt)).headerTitle == null)||(equals(((CartEntry)this.items.get(paramInt)).headerTitle))) {
	    		localCartItemHolder2 = new CartItemHolder2(view);
		    	paramView = this.inflater.inflate(2130903204, null);
		    	localCartItemHolder2.stockView = ((TextView) paramView.findViewById(2131362479));
		    	localCartItemHolder2.countView = ((TextView) paramView.findViewById(2131362459));
		    	localCartItemHolder2.subtotalView = ((TextView) paramView.findViewById(2131362306));
		    	localCartItemHolder2.remarkView = ((TextView) paramView.findViewById(2131362480));
		    	paramView.findViewById(2131362471);
		    	paramView.findViewById(2131362472);
		    	localCartItemHolder2.discountView = ((TextView) paramView.findViewById(2131362477));
		    	localCartItemHolder2.tagView = ((TextView) paramView.findViewById(2131362478));
		    	localCartItemHolder2.promoLayout = ((LinearLayout) paramView.findViewById(2131362487));
		    	localCartItemHolder2.promoContainer = ((RelativeLayout) paramView.findViewById(2131362484));
		    	localCartItemHolder2.giftLayout = ((RelativeLayout) paramView.findViewById(2131362481));
		    	localCartItemHolder2.promoText = ((TextView) paramView.findViewById(2131362134));
		    	localCartItemHolder2.giftText = ((TextView) paramView.findViewById(2131362483));
		    	paramView.setTag(localCartItemHolder2);
	    	}
	    	else {
	    		localCartItemHolder2 = new CartItemHolder2(view);
	    		paramView = this.inflater.inflate(2130903203, null);
	    		localCartItemHolder2.nameView = ((TextView) paramView.findViewById(2131362474));
	    		localCartItemHolder2.priceView = ((TextView) paramView.findViewById(2131362473));
	    		localCartItemHolder2.quantityInput = ((EditText) paramView.findViewById(2131362475));
	    		paramView.setTag(localCartItemHolder2);
	    	}
	    }
	    else {
	    	localCartItemHolder2 = (CartItemHolder2)paramView.getTag();
	    	// A recycled holder without nameView came from the other row layout, so a fresh row is
	    	// inflated instead of reused.
	    	if ((((CartEntry)this.items.get(paramInt)).headerTitle != null)&&(localCartItemHolder2.nameView == null)) {
	    		localCartItemHolder2 = new CartItemHolder2(view);
	    		paramView = this.inflater.inflate(2130903203, null);
	    		localCartItemHolder2.nameView = ((TextView) paramView.findViewById(2131362474));
	    		localCartItemHolder2.priceView = ((TextView) paramView.findViewById(2131362473));
	    		localCartItemHolder2.quantityInput = ((EditText) paramView.findViewById(2131362475));
	    		paramView.setTag(localCartItemHolder2);
	    	}
	    	else if ((((CartEntry)this.items.get(paramInt)).headerTitle == null)&&(localCartItemHolder2.stockView == null)) {
	    		localCartItemHolder2 = new CartItemHolder2(view);
	    		paramView = this.inflater.inflate(2130903204, null);
	    		localCartItemHolder2.stockView = ((TextView) paramView.findViewById(2131362479));
	    		localCartItemHolder2.countView = ((TextView) paramView.findViewById(2131362459));
	    		localCartItemHolder2.subtotalView = ((TextView) paramView.findViewById(2131362306));
	    		localCartItemHolder2.remarkView = ((TextView) paramView.findViewById(2131362480));
	    		paramView.findViewById(2131362471);
	    		paramView.findViewById(2131362472);
	    		localCartItemHolder2.discountView = ((TextView) paramView.findViewById(2131362477));
	    		localCartItemHolder2.tagView = ((TextView) paramView.findViewById(2131362478));
	    		localCartItemHolder2.promoLayout = ((LinearLayout) paramView.findViewById(2131362487));
	    		localCartItemHolder2.promoContainer = ((RelativeLayout) paramView.findViewById(2131362484));
	    		localCartItemHolder2.giftLayout = ((RelativeLayout) paramView.findViewById(2131362481));
	    		localCartItemHolder2.promoText = ((TextView) paramView.findViewById(2131362134));
	    		localCartItemHolder2.giftText = ((TextView) paramView.findViewById(2131362483));
	    		paramView.setTag(localCartItemHolder2);
	    	}
	    }
	    final CartEntry localCartEntry = (CartEntry)this.items.get(paramInt);
	    if ((((CartEntry)this.items.get(paramInt)).headerTitle == null)||(equals(((CartEntry)this.items.get(paramInt)).headerTitle))) {
	    	localCartItemHolder2.stockView.setText(localCartEntry.stock);
	    	// The count is followed by a fixed resource suffix and two spaces.
	    	localCartItemHolder2.countView.setText(localCartEntry.count + this.activity.getResources().getString(2131165206) + "  ");
	    	localCartItemHolder2.subtotalView.setText(localCartEntry.subtotal);
	    	localCartItemHolder2.remarkView.setText(localCartEntry.remark.getText());
	    	if (localCartEntry.showPromotion) {
	    		localCartItemHolder2.giftLayout.setVisibility(0);
	    		// The group's info list must be non-empty, because element 0's sellerId is shown.
	    		localCartItemHolder2.giftText.setText(((CartGroupInfo) ((ArrayList) view.groupInfoMap.get(Integer.valueOf(localCartEntry.groupId))).get(0)).sellerId);
	    		localCartItemHolder2.promoLayout.setVisibility(0);
	    		// set once any option of the group is already selected
	    		int i = 0;
	    		// specOptions must hold a list for every shown groupId, or size() throws
	    		// NullPointerException.
	    		if (((ArrayList) view.specOptions.get(localCartEntry.groupId)).size() > 0) {
	    			localCartItemHolder2.promoContainer.setVisibility(0);
	    			for (int j = 0; j < ((ArrayList) view.specOptions.get(localCartEntry.groupId)).size(); j++) {
	    				CartOption localCartOption = (CartOption) ((ArrayList) view.specOptions.get(localCartEntry.groupId)).get(j);
	    				if (localCartOption.selected) {
	    					switch (localCartOption.type) {
	    						// Every selected option sets i, even of an unknown type, so the
	    						// fallback text below is skipped.
	    						default:
	    							i = 1;
	    							break;
	    						// Type 0 keeps the group list visible and resets the selected
	    						// option id to -1.
	    						case 0:
	    							localCartItemHolder2.promoText.setText(this.activity.getResources().getString(2131165678));
	    							localCartItemHolder2.promoLayout.setVisibility(0);
	    							view.fillGroupLayout((List) view.groupInfoMap.get(Integer.valueOf(localCartEntry.groupId)), localCartItemHolder2.promoLayout);
	    							WeShopOrderCartView.setSelectedOptionId(view, -1);
	    							i = 1;
	    							break;
	    						// Types 1 and 3 hide the list and record the selected option's id.
	    						case 1:
	    							localCartItemHolder2.promoLayout.setVisibility(8);
	    							localCartItemHolder2.promoText.setText(localCartOption.value.text + this.activity.getResources().getString(2131165675));
	    							WeShopOrderCartView.setSelectedOptionId(view, localCartOption.id);
	    							i = 1;
	    							break;
	    						case 3:
	    							localCartItemHolder2.promoLayout.setVisibility(8);
	    							localCartItemHolder2.promoText.setText(localCartOption.value.text + this.activity.getResources().getString(2131165676));
	    							WeShopOrderCartView.setSelectedOptionId(view, localCartOption.id);
	    							i = 1;
	    					}
	    				}
	    			}				
	    		}
	    		else {
	    			localCartItemHolder2.promoContainer.setVisibility(8);
	    		}
	    		// If no option is selected, a group with more than one info entry offers the list.
	    		// A single entry shows fixed text.
	    		if (i == 0) {
	    			if (((ArrayList) view.groupInfoMap.get(localCartEntry.groupId)).size() > 1) {
	    				localCartItemHolder2.promoText.setText(this.activity.getResources().getString(2131165678));
	    				view.fillGroupLayout((List) view.groupInfoMap.get(Integer.valueOf(localCartEntry.groupId)), localCartItemHolder2.promoLayout);
	    			}
	    			else {
	    				localCartItemHolder2.promoText.setText(this.activity.getResources().getString(2131165663));
	    			}
	    		}		
	    	}
	    	else {
	    		localCartItemHolder2.promoLayout.setVisibility(8);
	    		localCartItemHolder2.giftLayout.setVisibility(8);
	    		localCartItemHolder2.promoContainer.setVisibility(8);
	    	}
	    	// Set on every bind so a recycled row opens the dialog for its current entry.
	    	localCartItemHolder2.promoContainer.setOnClickListener(new CartItemClickListener(this, localCartEntry));
	    	// A tagType or discountType of 0 hides that view. Any other value shows the entry's
	    	// text.
	    	if (localCartEntry.tagType == 0) {
	    		localCartItemHolder2.tagView.setVisibility(8);
	    	} else {
	    		localCartItemHolder2.tagView.setVisibility(0);
	    		localCartItemHolder2.tagView.setText(localCartEntry.tag);
	    	}
	    	if (localCartEntry.discountType == 0) {
	    		localCartItemHolder2.discountView.setVisibility(8);
	    	} else {
	    		localCartItemHolder2.discountView.setVisibility(0);
	    		localCartItemHolder2.discountView.setText(localCartEntry.discount);
	    	}
	    }
	    else {
	    	localCartItemHolder2.nameView.setText(localCartEntry.headerTitle);
	    	localCartItemHolder2.priceView.setText(WeShopOrderCartView.getCurrencySymbol(view) + String.format("%.2f", new Object[] { Double.valueOf(localCartEntry.headerAmount) }));
	    	// Touch and text listeners get this row's position and entry. The watcher of the row's
	    	// earlier entry is removed, so a recycled input changes only this entry.
	    	localCartItemHolder2.quantityInput.setOnTouchListener(new QuantityTouchListener(this, paramInt));
	    	localCartItemHolder2.quantityInput.removeTextChangedListener(localCartItemHolder2.quantityWatcher);
	    	localCartItemHolder2.quantityWatcher = new QuantityTextWatcher(this, localCartEntry);
	    	localCartItemHolder2.quantityInput.addTextChangedListener(localCartItemHolder2.quantityWatcher);
	    	// Focus is cleared first so that only the row at selectedIndex holds it after
	    	// rebinding.
	    	localCartItemHolder2.quantityInput.clearFocus();
		      if ((this.selectedIndex != -1)&&(this.selectedIndex == paramInt)) {
		    	  localCartItemHolder2.quantityInput.requestFocus(); 
		      }
		}
	    return paramView;
	}
}
