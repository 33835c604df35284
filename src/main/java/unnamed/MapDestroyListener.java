/*
 * On destroy it stops the view's location client, if there is one, and then destroys the map view
 * from the static getMapView.
 */
package unnamed;

import cn.ralrotra.client3128840.view.CListMapView;

public final class MapDestroyListener implements DestroyCallback {

    private CListMapView view;

    public MapDestroyListener(CListMapView v) {
        view = v;
        return;
    }

    @Override
    public final void onDestroy() {
        if (CListMapView.getLocationClient(view) != null) {
            CListMapView.getLocationClient(view).stop();
        }
        CListMapView.getMapView().destroy();
        return;
    }
}
