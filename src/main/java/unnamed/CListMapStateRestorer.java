/*
 * Passes a saved Bundle to onRestoreInstanceState on the map view from CListMapView's static
 * getMapView. The constructor's view argument is neither stored nor used.
 */
package unnamed;

import android.os.Bundle;

import cn.ralrotra.client3128840.view.CListMapView;

public class CListMapStateRestorer {
	public CListMapStateRestorer(CListMapView view){
		
	}
	public void restoreState(Bundle bundle) {
		CListMapView.getMapView().onRestoreInstanceState(bundle);
	}
}
