/*
 * Builds the map screen in code: a bar with back and refresh buttons above a MapView that fills
 * the rest. It then hands the map and the ActionItem from the intent to a GMapController and
 * refreshes that controller once.
 */
package cn.ralrotra.client3128840.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.maps.MapView;

import cn.ralrotra.client3128840.R;
import unnamed.ActionItem;
import unnamed.GMapController;
import unnamed.MapBackClickListener;
import unnamed.MapInfoWindowAdapter;
import unnamed.MapRefreshClickListener;
import unnamed.MapTouchListener;

/**
 * A content list on a Google map (screen 7): a marker per entry, its title in the info window.
 */
public class CListGMapView extends Activity {
	public GMapController mapController;
	public MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout frame = new LinearLayout(this);
		frame.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		Button back = new Button(this);
		back.setText(R.string.around_back);
		back.setOnClickListener(new MapBackClickListener(this));
		bar.addView(back);
		Button refresh = new Button(this);
		refresh.setText(R.string.around_refresh);
		refresh.setOnClickListener(new MapRefreshClickListener(this));
		bar.addView(refresh);
		frame.addView(bar);
		mapView = new MapView(this);
		mapView.setOnTouchListener(new MapTouchListener(this));
		mapView.getMap().setInfoWindowAdapter(new MapInfoWindowAdapter(this));
		// -1, -1 is MATCH_PARENT both ways, so the map takes all the space under the bar.
		frame.addView(mapView, new LinearLayout.LayoutParams(-1, -1));
		setContentView(frame);
		// The intent must carry a serializable ActionItem under "ActionItem". getMap() is asked
		// again here, after the info window adapter was set on it above.
		mapController = new GMapController(this, mapView.getMap(), (ActionItem) getIntent().getSerializableExtra("ActionItem"));
		mapController.refresh();
	}
}
