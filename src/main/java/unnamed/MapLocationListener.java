/*
 * Receives location fixes: it copies each fix into the view's location data, updates the location
 * overlay, redraws the map and animates to the new position. Null fixes are ignored and POI
 * callbacks do nothing.
 */
package unnamed;

import cn.ralrotra.client3128840.view.CListMapView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class MapLocationListener implements BDLocationListener {

    private CListMapView view;

    public MapLocationListener(CListMapView v) {
        view = v;
        return;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        if (location != null) {

            CListMapView.getLocationData(view).latitude = location.getLatitude();
            CListMapView.getLocationData(view).longitude = location.getLongitude();
            CListMapView.getLocationData(view).accuracy = location.getRadius();
            CListMapView.getLocationData(view).direction = location.getDerect();
            CListMapView.getLocationOverlay(view).setData(CListMapView.getLocationData(view));
            CListMapView.getMapView().refresh();
            
            // Degrees are scaled by a million and truncated to int, e.g. latitude 30.5 becomes
            // 30500000; a message with what 1 from the view's handler is passed along with the
            // animation.
            CListMapView.getMapController(view).animateTo(
                new GeoPoint((int) (CListMapView.getLocationData(view).latitude * 1e6),
                    (int) (CListMapView.getLocationData(view).longitude * 1e6)), CListMapView.getHandler(view).obtainMessage(1));
        }
    }

    @Override
    public final void onReceivePoi(BDLocation location) {
    }

}
