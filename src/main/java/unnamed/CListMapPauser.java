/*
 * Pauses the map view returned by CListMapView's static getMapView. The view passed to the
 * constructor is ignored.
 */
package unnamed;

import cn.ralrotra.client3128840.view.CListMapView;

public class CListMapPauser {
	public CListMapPauser(CListMapView view){
		
	}
	public void pause() {
		CListMapView.getMapView().onPause();
	}
}
