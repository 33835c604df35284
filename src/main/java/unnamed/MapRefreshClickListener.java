/*
 * Click handler that asks the map view's controller to refresh.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.CListGMapView;

public final class MapRefreshClickListener implements View.OnClickListener {
	private CListGMapView view;

	public MapRefreshClickListener(CListGMapView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		this.view.mapController.refresh();
	}
}
