/*
 * Click handler for the locate button that posts a MapToggleTask to the map view's handler instead
 * of toggling inline.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.CListMapView;

public final class MapToggleClickListener implements android.view.View.OnClickListener {
    final CListMapView view;

    public MapToggleClickListener(CListMapView v) {
        view = v;
        return;
    }

    @Override
    public final void onClick(View view1) {
        CListMapView.getHandler(view).post(new MapToggleTask(this));
        return;
    }
}
