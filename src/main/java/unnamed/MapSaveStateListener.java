/*
 * Saves the state of the map view from the static getMapView into the given bundle; the
 * constructor ignores its view.
 */
package unnamed;

import android.os.Bundle;

import cn.ralrotra.client3128840.view.CListMapView;

public final class MapSaveStateListener implements SaveStateCallback {

    public MapSaveStateListener(CListMapView v) {
        return;
    }

    @Override
    public final void onSaveState(Bundle savedInstanceState) {

        CListMapView.getMapView().onSaveInstanceState(savedInstanceState);
    }
}
