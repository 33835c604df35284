// Stand-in for the Baidu map SDK's map view, which no registry here serves. It draws no tiles: it holds
// its overlays, its centre and zoom, whether it is paused, and the views placed on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final List overlays = new ArrayList();
	private final MapController controller = new MapController(this);
	GeoPoint center;
	int zoom;
	public boolean paused;

	public MapView(Context context) {
		super(context);
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public List getOverlays() {
		return overlays;
	}

	/**
	 * Ignored in this stub, while the SDK shows or hides its built-in zoom buttons.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void refresh() {
		invalidate();
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public void destroy() {
		overlays.clear();
	}

	public void onSaveInstanceState(Bundle state) {
		if (center != null) {
			state.putInt("map_lat", center.getLatitudeE6());
			state.putInt("map_lon", center.getLongitudeE6());
		}
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state.containsKey("map_lat"))
			center = new GeoPoint(state.getInt("map_lat"), state.getInt("map_lon"));
	}

	/** Places a child at a map point (null: at the view's origin). */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public GeoPoint point;
		public int align;

		public LayoutParams(int width, int height, GeoPoint point, int align) {
			super(width, height);
			this.point = point;
			this.align = align;
		}
	}
}
