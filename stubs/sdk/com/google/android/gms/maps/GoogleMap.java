// Stand-in for the Google Maps SDK's map, which no registry here serves. It draws no tiles: it holds its
// markers and shows a marker's info window, from its adapter, on its map view.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
	private final MapView mapView;
	private InfoWindowAdapter adapter;
	private View infoWindow;

	GoogleMap(MapView mapView) {
		this.mapView = mapView;
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.adapter = adapter;
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(this, options);
	}

	public void clear() {
		hideInfoWindow();
	}

	/** Called by a marker that shows its window. */
	public void showInfoWindow(Marker marker) {
		hideInfoWindow();
		infoWindow = adapter.getInfoWindow(marker);
		if (infoWindow == null)
			infoWindow = adapter.getInfoContents(marker);
		if (infoWindow != null)
			mapView.addView(infoWindow);
	}

	/** Called by a marker that hides its window. */
	public void hideInfoWindow() {
		if (infoWindow != null)
			mapView.removeView(infoWindow);
		infoWindow = null;
	}
}
