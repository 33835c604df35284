/*
 * Set on each row's count input with that row's position; a touch only records that index on the
 * adapter.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Remembers the goods line whose count is being typed, so its input keeps the focus when the rows
 * are bound again.
 */
final class QuantityTouchListener implements View.OnTouchListener {
	private OrderCartAdapter adapter;
	private int position;

	QuantityTouchListener(OrderCartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.adapter.selectedIndex = this.position;
		// Returning false leaves the event unconsumed, so the input still handles the touch and
		// takes focus as usual.
		return false;
	}
}
