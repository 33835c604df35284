/*
 * Handles picking an option from the dialog for the cart row at `position`. It updates that row's
 * selection record and moves the option's price into the cart's spec price. It then refreshes the
 * cart list, closes the dialog and rewrites the total text. Options for the row come from
 * cartView.specOptions, and the selection record comes from specSelections under the same key.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

import java.util.ArrayList;

public final class OrderCartItemClickListener implements AdapterView.OnItemClickListener
{
  private int position;
  private Dialog dialog;
  private WeShopOrderCartView cartView;

	public OrderCartItemClickListener(WeShopOrderCartView cartView, int position, Dialog dialog){
		this.cartView = cartView;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public final void onItemClick(AdapterView<?> list, View item, int index, long id) {
		// An option with stock becomes the row's selection with its id; a zero-stock option resets
		// the selection to -1 and false.
		if (((CartOption)((ArrayList)cartView.specOptions.get(Integer.valueOf(position))).get(index)).stock != 0) {
			((CartItemSelection)cartView.specSelections.get(position)).selectedId = ((CartOption)((ArrayList)cartView.specOptions.get(position)).get(index)).id;
			((CartItemSelection)cartView.specSelections.get(position)).hasSelection = true;
		}
		else {
			((CartItemSelection)cartView.specSelections.get(position)).selectedId = -1;
			((CartItemSelection)cartView.specSelections.get(position)).hasSelection = false;
		}
		// take the price of the previously selected option off before adding the new one
		for (int i = 0; i < ((ArrayList)cartView.specOptions.get(position)).size(); i++) {
			// Only an option flagged as selected has its price removed, and every flag is cleared.
			// Prices are parsed from text with Double.parseDouble, which throws
			// NumberFormatException on non-numeric text.
			if (((CartOption)((ArrayList)cartView.specOptions.get(position)).get(i)).selected)
				WeShopOrderCartView.removeSpecPrice(cartView, Double.parseDouble(((CartOption)((ArrayList)cartView.specOptions.get(Integer.valueOf(position))).get(i)).price.value));
			((CartOption)((ArrayList)cartView.specOptions.get(position)).get(i)).selected = false;
		}
		// The new option's price is added after every option's selected flag was cleared, so only
		// this one stays marked. A zero-stock discount is not sent, so it is neither added nor
		// marked; "no discount" (type 0) is still marked.
		if (((CartOption)((ArrayList)cartView.specOptions.get(position)).get(index)).stock != 0 || ((CartOption)((ArrayList)cartView.specOptions.get(position)).get(index)).type == 0) {
			WeShopOrderCartView.addSpecPrice(cartView, Double.parseDouble(((CartOption)((ArrayList)cartView.specOptions.get(Integer.valueOf(position))).get(index)).price.value));
			((CartOption)((ArrayList)cartView.specOptions.get(position)).get(index)).selected = true;
		}
		// The list is refreshed before the dialog closes so the new selection shows right away.
		WeShopOrderCartView.getCartAdapter(cartView).notifyDataSetChanged();
		dialog.dismiss();
		// The total is subtotal minus discount plus extra charge, floored at zero. For example, 50
		// - 10 + 2.5 shows "42.50", and 50 - 60 + 5 shows "0.00". String.format uses the default
		// locale's decimal mark.
		if (WeShopOrderCartView.getSubtotal(cartView) - WeShopOrderCartView.getDiscount(cartView) + WeShopOrderCartView.getExtraCharge(cartView) > 0.0D)
			WeShopOrderCartView.getTotalText(cartView).setText(WeShopOrderCartView.getCurrencySymbol(cartView) + String.format("%.2f", new Object[] { Double.valueOf(WeShopOrderCartView.getSubtotal(cartView) - WeShopOrderCartView.getDiscount(cartView) + WeShopOrderCartView.getExtraCharge(cartView)) }));
		else
			WeShopOrderCartView.getTotalText(cartView).setText(WeShopOrderCartView.getCurrencySymbol(cartView) + String.format("%.2f", new Object[] { Double.valueOf(0.0D) }));
	}
}
