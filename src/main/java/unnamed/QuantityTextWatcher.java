/*
 * Each cart row's count input gets one of these, tied to its adapter and its entry. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

/**
 * Takes a count typed for a goods line: a whole number above 0 becomes the line's count, and the
 * group's pieces, subtotal and the total follow. Anything else is left until it is one.
 */
final class QuantityTextWatcher implements TextWatcher {
	private OrderCartAdapter adapter;
	private CartEntry entry;

	QuantityTextWatcher(OrderCartAdapter adapter, CartEntry entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		int count;
		try {
			// trim lets " 3 " count as 3; an empty or non-numeric text such as "" or "3a" throws,
			// and the edit is ignored, so the old count stays.
			count = Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			return;
		}
		// Zero, negatives and the current count change nothing; e.g. typing 0 leaves the entry's
		// count as it was.
		if (count > 0 && count != this.entry.count) {
			WeShopOrderCartView.setItemCount(this.adapter.view, this.entry, count);
			// Rebinds the rows so that the new count and totals are shown.
			this.adapter.notifyDataSetChanged();
		}
	}
}
