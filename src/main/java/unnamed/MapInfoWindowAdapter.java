/*
 * Supplies the map's marker info window from one layout, inflated once in the constructor and
 * rebound for every marker. getInfoWindow writes the marker title into the row text. Because it
 * never returns null, the library does not fall back to getInfoContents.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.CListGMapView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	private final View infoView;

	public MapInfoWindowAdapter(CListGMapView mapView) {
		this.infoView = mapView.getLayoutInflater().inflate(R.layout.map_info_window_around, null);
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View view = this.infoView;
		String title = marker.getTitle();
		TextView titleView = view.findViewById(R.id.row_detail_text);
		// A null title clears the text, so the shared view does not keep the previous marker's
		// title.
		if (title != null) {
			SpannableString text = new SpannableString(title);
			// The colour span covers the whole title.
			text.setSpan(new ForegroundColorSpan(-1), 0, text.length(), 0);
			titleView.setText(text);
		} else {
			titleView.setText("");
		}
		return infoView;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

}
