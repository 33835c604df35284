// Stand-in for the Google Maps SDK's map, which no registry here serves. It draws no tiles: it holds its
// markers and shows a marker's info window, from its adapter, on its map view.
package com.google.android.gms.maps;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private InfoWindowAdapter adapter;
	private View infoWindow;
	private Marker shownMarker;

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
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	/** Removes every marker from the map. */
	public void clear() {
		hideInfoWindow(shownMarker);
		markers.clear();
	}

	/** Called by a marker that shows its window; a marker no longer on the map shows none. */
	public void showInfoWindow(Marker marker) {
		if (!markers.contains(marker))
			return;
		hideInfoWindow(shownMarker);
		shownMarker = marker;
		// With no adapter set, this throws; Google Maps uses its default info window instead.
		infoWindow = adapter.getInfoWindow(marker);
		if (infoWindow == null)
			infoWindow = adapter.getInfoContents(marker);
		// If both adapter calls give null, nothing is shown; Google Maps shows its default info
		// window then.
		if (infoWindow != null)
			mapView.addView(infoWindow);
	}

	/** Called by a marker that hides its window: only the window that marker shows closes. */
	public void hideInfoWindow(Marker marker) {
		if (marker != shownMarker)
			return;
		if (infoWindow != null)
			mapView.removeView(infoWindow);
		infoWindow = null;
		shownMarker = null;
	}
}
