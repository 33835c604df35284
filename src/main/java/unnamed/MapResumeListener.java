/*
 * Resumes the map view from the static getMapView on refresh; the constructor ignores its view
 * argument.
 */
package unnamed;

import cn.ralrotra.client3128840.view.CListMapView;

public final class MapResumeListener implements RefreshCallback {

    public MapResumeListener(CListMapView v) {
        return;
    }

    @Override
    public final void onRefresh() {

        CListMapView.getMapView().onResume();
        return;
    }
}
