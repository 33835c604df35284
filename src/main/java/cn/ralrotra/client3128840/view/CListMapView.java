/*
 * Shows a list of entries on a map screen. The constructor builds a MapView with a location
 * overlay and a locate button, installs helper objects as the activity's lifecycle callbacks, and
 * starts a LoadTask thread. LoadTask fetches the entries and, when the answer succeeds with at
 * least one entry, posts a MapSetupTask to the UI thread through the shared Handler. The static
 * accessors let those helper classes read and change this view's state from outside. The map view
 * and popup view are static, so every instance shares them and they hold whatever the latest
 * instance set.
 */
package cn.ralrotra.client3128840.view;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ApiClient;
import unnamed.CListMapPauser;
import unnamed.CListMapStateRestorer;
import unnamed.DialogUtil;
import unnamed.ItemListRequest;
import unnamed.ItemListResult;
import unnamed.MapDestroyListener;
import unnamed.MapGeneralListener;
import unnamed.MapLocationListener;
import unnamed.MapMarkerOverlay;
import unnamed.MapResumeListener;
import unnamed.MapSaveStateListener;
import unnamed.MapSetupTask;
import unnamed.MapToggleClickListener;

/**
 * A content list on a Baidu map (screen 6): a marker per entry, the entry's title on the first tap of
 * its marker and its action on the second; the locate button follows the user's position.
 */
public class CListMapView extends FrameLayout {
	/**
	 * Static: each new instance replaces it, and getMapController reads it whatever instance is
	 * passed in.
	 */
	private static MapView mapView;
	private static View popupView;
	private BaseActivity activity;
	private ItemListRequest request;
	private ItemListResult response;
	/**
	 * Bound to the looper of the thread that runs the constructor; LoadTask posts through it to
	 * get back from its worker thread.
	 */
	private Handler handler = new Handler();
	private LocationClient locationClient;
	/**
	 * One LocationData object reused for every fix and handed out by getLocationData.
	 */
	private LocationData locationData = new LocationData();
	private MyLocationOverlay locationOverlay;
	private ArrayList overlayItems = new ArrayList();
	private MapMarkerOverlay markerOverlay;
	/**
	 * Stays -1 until a helper sets it through setSelectedIndex.
	 */
	private int selectedIndex = -1;
	private boolean locating;
	private ImageView locateButton;

	public CListMapView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		request = new ItemListRequest(activity.actionItem.actionParam);
		// The map manager is initialised before the MapView below is created, as the Baidu map SDK
		// expects.
		new BMapManager(activity.getApplicationContext()).init("", new MapGeneralListener());
		mapView = new MapView(activity);
		// -1 is MATCH_PARENT, so the map fills the frame; the locate button added later with -2
		// (WRAP_CONTENT) is drawn over it because FrameLayout stacks children in the order they
		// are added.
		addView(mapView, new LayoutParams(-1, -1));
		locationOverlay = new MyLocationOverlay(mapView);
		mapView.getOverlays().add(locationOverlay);
		locationClient = new LocationClient(activity.getApplicationContext());
		locationClient.registerLocationListener(new MapLocationListener(this));
		locateButton = new ImageView(activity);
		locateButton.setBackgroundResource(R.drawable.locate_normal);
		locateButton.setOnClickListener(new MapToggleClickListener(this));
		addView(locateButton, new LayoutParams(-2, -2));
		// Each callback is built on this view, so the activity's lifecycle events reach the map
		// and location client through the static accessors.
		activity.refreshCallback = new MapResumeListener(this);
		activity.saveStateCallback = new MapSaveStateListener(this);
		activity.destroyCallback = new MapDestroyListener(this);
		activity.mapPauser = new CListMapPauser(this);
		activity.mapStateRestorer = new CListMapStateRestorer(this);
		// Network work runs off the UI thread; response stays null until LoadTask sets it, so
		// getResponse can return null before then.
		new Thread(new LoadTask()).start();
	}

	/** Loads the entries, then builds the map from them; an answer without entries shows its message. */
	final class LoadTask implements Runnable {
		@Override
		public void run() {
			try {
				// Asks only for page 1; no later page is loaded on this screen.
				response = ApiClient.fetchItems(activity, request, "", 1, 0, "");
				if (response.result.success && response.items.size() > 0)
					handler.post(new MapSetupTask(CListMapView.this));
				else
					DialogUtil.showErrorDialog(activity, response.result.message, response.result);
			} catch (Exception e) {
				// Any exception, including a null answer, ends in the generic network-error text
				// rather than the exception's own message.
				DialogUtil.showErrorDialog(activity, activity.getString(R.string.network_error), null);
			}
		}
	}

	public static MapView getMapView() {
		return mapView;
	}

	public static View getPopupView() {
		return popupView;
	}

	public static void setPopupView(View view) {
		popupView = view;
	}

	public static BaseActivity getActivity(CListMapView v) {
		return v.activity;
	}

	public static Handler getHandler(CListMapView v) {
		return v.handler;
	}

	public static ItemListResult getResponse(CListMapView v) {
		return v.response;
	}

	/**
	 * Ignores v and reads the static map view.
	 */
	public static MapController getMapController(CListMapView v) {
		return mapView.getController();
	}

	public static LocationClient getLocationClient(CListMapView v) {
		return v.locationClient;
	}

	public static LocationData getLocationData(CListMapView v) {
		return v.locationData;
	}

	public static MyLocationOverlay getLocationOverlay(CListMapView v) {
		return v.locationOverlay;
	}

	public static ArrayList getOverlayItems(CListMapView v) {
		return v.overlayItems;
	}

	public static MapMarkerOverlay getMarkerOverlay(CListMapView v) {
		return v.markerOverlay;
	}

	public static void setMarkerOverlay(CListMapView v, MapMarkerOverlay overlay) {
		v.markerOverlay = overlay;
	}

	public static int getSelectedIndex(CListMapView v) {
		return v.selectedIndex;
	}

	public static void setSelectedIndex(CListMapView v, int index) {
		v.selectedIndex = index;
	}

	public static boolean isLocating(CListMapView v) {
		return v.locating;
	}

	public static void setLocating(CListMapView v, boolean locating) {
		v.locating = locating;
	}

	/** Asks for GPS fixes in the map's coordinates. */
	public static void prepareLocation(CListMapView v) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Only configures the client; nothing here starts it.
		v.locationClient.setLocOption(option);
	}

	public static View getLocateButton(CListMapView v) {
		return v.locateButton;
	}
}
