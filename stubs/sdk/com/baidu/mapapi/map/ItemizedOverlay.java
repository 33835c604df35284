// Stand-in for the Baidu map SDK's marker overlay, which no registry here serves. It holds its items; a
// tap at a point hits the item placed there.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
	private final List items = new ArrayList();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
	}

	public void addItem(List newItems) {
		items.addAll(newItems);
	}

	public int size() {
		return items.size();
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		for (int i = 0; i < items.size(); i++)
			if (((OverlayItem) items.get(i)).getPoint().equals(point))
				return onTap(i);
		return false;
	}
}
