/*
 * Click listener for the map screen. It keeps the CListGMapView it was built for and calls that
 * view's finish on a click.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.CListGMapView;

public final class MapBackClickListener implements View.OnClickListener {
	private CListGMapView view;

	public MapBackClickListener(CListGMapView view) {
		this.view = view;
	}

	/**
	 * Closes the map screen.
	 */
	public final void onClick(View v) {
		view.finish();
	}
}
