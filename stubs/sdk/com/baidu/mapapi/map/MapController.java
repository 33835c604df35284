// Stand-in for the Baidu map SDK's map controller, which no registry here serves. It moves the map
// view's centre and zoom; an animation ends at once and then sends its message.
package com.baidu.mapapi.map;

import android.os.Message;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoom) {
		mapView.zoom = zoom;
		return zoom;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
	}

	public void enableClick(boolean on) {
	}

	public void animateTo(GeoPoint point, Message done) {
		mapView.center = point;
		if (done != null)
			done.sendToTarget();
	}
}
