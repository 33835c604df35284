/*
 * Reports each touch on the map to the controller and returns false, so the touch is not consumed
 * and the view still handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.view.CListGMapView;

public final class MapTouchListener implements View.OnTouchListener {
	private CListGMapView view;

	public MapTouchListener(CListGMapView view) {
		this.view = view;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		view.mapController.onMapTouch();
		return false;
	}
}
