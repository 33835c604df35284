/*
 * Touch listener that ignores the grid view passed in and returns false, so touches pass on to
 * normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.view.CListGridView;

public final class NoopTouchListener implements View.OnTouchListener {
	public NoopTouchListener(CListGridView view) {
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
