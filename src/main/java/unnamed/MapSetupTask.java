/*
 * Sets up the map for the view's response: it centers on the first item at zoom 14, adds a pin
 * overlay built from all items, and adds a hidden popup view that MapMarkerOverlay later moves to
 * a tapped pin.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.CListMapView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class MapSetupTask implements Runnable {

    private CListMapView view;

    public MapSetupTask(CListMapView v) {
        view = v;
        return;
    }

    @Override
    public final void run() {
        // Needs at least one item, and the first must have numeric coordinates; an empty string
        // makes Double.parseDouble throw.
        GeoPoint cp = new GeoPoint(
            (int) (Double.parseDouble(((ItemData) CListMapView.getResponse(view).items.get(0)).feedItemInfo.mapItem.latitude) * 1e6),
            (int) (Double.parseDouble(((ItemData) CListMapView.getResponse(view).items.get(0)).feedItemInfo.mapItem.longitude) * 1e6));

        CListMapView.getMapController(view).setZoom(14);
        CListMapView.getMapController(view).setCenter(cp);
        CListMapView.getMapController(view).enableClick(true);
        CListMapView.getMapView().setBuiltInZoomControls(true);
        
        Drawable marker = view.getResources().getDrawable(R.drawable.pin_map);
        // The marker needs bounds set to its intrinsic size before the overlay can draw it.
        marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

        CListMapView.setMarkerOverlay(view,
            new MapMarkerOverlay(view, marker, CListMapView.getResponse(view).items, CListMapView.getMapView()));
        CListMapView.getMapView().getOverlays().add(CListMapView.getMarkerOverlay(view));
        // addItem must follow the overlay's construction, since the constructor is what fills the
        // overlay item list.
        CListMapView.getMarkerOverlay(view).addItem(CListMapView.getOverlayItems(view));
        CListMapView.getMapView().refresh();

        CListMapView.setPopupView(CListMapView.getActivity(view).getLayoutInflater().inflate(R.layout.itemdetail, null));
        CListMapView.getMapView().addView(CListMapView.getPopupView(),
            new com.baidu.mapapi.map.MapView.LayoutParams(-2, -2, null, 0));
        CListMapView.getPopupView().setVisibility(View.GONE);

        return;
    }

}
