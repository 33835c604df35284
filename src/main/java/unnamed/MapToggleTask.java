/*
 * Flips the view's locating state and applies it. Turning on starts the location client, prepares
 * and requests a fix, enables the compass and shows the active button. Turning off stops the
 * client, disables the compass and restores the normal button.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.CListMapView;

final class MapToggleTask implements Runnable {
    private MapToggleClickListener toggler;

    MapToggleTask(MapToggleClickListener maptoggleclicklistener) {
        toggler = maptoggleclicklistener;
        return;
    }

    @Override
    public final void run() {
        CListMapView.setLocating(toggler.view, !CListMapView.isLocating(toggler.view));

        if (CListMapView.isLocating(toggler.view)) {

            // The isStarted checks keep the client from being started twice or stopped when it is
            // already stopped.
            if (!CListMapView.getLocationClient(toggler.view).isStarted()) {
                CListMapView.getLocationClient(toggler.view).start();
            }
            CListMapView.prepareLocation(toggler.view);
            CListMapView.getLocationClient(toggler.view).requestLocation();
            CListMapView.getLocationOverlay(toggler.view).enableCompass();
            CListMapView.getLocateButton(toggler.view).setBackgroundResource(R.drawable.locate_active);
        } else {
            if (CListMapView.getLocationClient(toggler.view).isStarted()) {
                CListMapView.getLocationClient(toggler.view).stop();
            }
            CListMapView.getLocationOverlay(toggler.view).disableCompass();
            CListMapView.getLocateButton(toggler.view).setBackgroundResource(R.drawable.locate_normal);
        }

        return;
    }
}
