/*
 * Checks the nearby-shops list, a shop's detail page, both map screens and the map card against
 * StubServer data. Each test logs in first and opens a screen by action id through open, which
 * wraps the id and parameter in an ActionItem for BaseActivity; screen then reads the shown view
 * as the container's first child. Background loads are awaited with waitFor or explicit sleeps,
 * and inner state is read through the views' static accessors. The Baidu tests also set static
 * fields on LocationClient and BMapManager to play location fixes and SDK callbacks.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralrotra.client3128840.view.CListGMapView;
import cn.ralrotra.client3128840.view.CListMapView;
import cn.ralrotra.client3128840.view.WeShopAroundView;
import stub.StubServer;
import unnamed.ActionItem;
import unnamed.AppConfig;
import unnamed.MapItem;

/** Nearby shops, a shop's location, the Baidu and Google maps and the map card. */
@RunWith(RobolectricTestRunner.class)
public class AroundTest {
	/**
	 * Runs before every test; giving AppConfig.loginStr the same token as the login keeps requests
	 * under one user.
	 */
	@Before
	public void setUp() {
		startWithLogin("tok-alice");
		AppConfig.loginStr = "tok-alice";
	}

	/**
	 * setup() takes the activity through create, start and resume, so the action's view is already
	 * in the container when this returns.
	 */
	private static BaseActivity open(int id, String param) {
		ActionItem item = new ActionItem();
		item.actionId = id;
		item.actionParam = param;
		Intent intent = new Intent().putExtra("ActionItem", item);
		return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
	}

	private static View screen(BaseActivity a) {
		return a.container.getChildAt(0);
	}

	/**
	 * Binds a fresh row for position i and reads the text view that holds the shop name in these
	 * asserts.
	 */
	private static String rowName(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		return ((TextView) row.findViewById(R.id.tv_around_info_discount)).getText().toString();
	}

	@Test
	public void nearbyShopsPageSearchFilterAndOpenTheLocation() throws Exception {
		BaseActivity a = open(205, "CityID=1");
		WeShopAroundView v = (WeShopAroundView) screen(a);
		ListView list = WeShopAroundView.getListView(v);
		// The first page holds ten shops.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertEquals("Corner Bakery", rowName(list, 0));
		// The second page is appended when the list is scrolled to its end, on the UI thread: the
		// shown list is unchanged until the main looper runs.
		WeShopAroundView.getRenderConfig(v).onScroll(list, 5, 5, 10);
		// Polls up to 500 times 20 ms for the page counter to reach 2; the extra 200 ms then lets
		// the load finish before the shop list is checked to still hold ten.
		for (int i = 0; i < 500 && WeShopAroundView.getAroundResult(v).pageInfo.page != 2; i++)
			Thread.sleep(20);
		Thread.sleep(200);
		assertEquals(10, WeShopAroundView.getShops(v).size());
		// Page 2 adds two shops: 10 + 2 = 12.
		waitFor(() -> list.getAdapter().getCount() == 12);
		// A badge hidden on a row without discount shows again when the row is reused for one with it.
		View row = list.getAdapter().getView(1, null, list);
		// Row 1's shop has no discount, so its badge is invisible.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_item_around_category).getVisibility());
		// Passing that view back as convertView for row 0 shows the visibility is reset, not
		// carried over.
		row = list.getAdapter().getView(0, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_item_around_category).getVisibility());
		// Search by keyword.
		WeShopAroundView.getSearchInput(v).setText("Milk");
		// The search starts from the search editor action.
		WeShopAroundView.getSearchInput(v).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> list.getAdapter().getCount() == 1 && rowName(list, 0).equals("Milk Bar"));
		// The category filter, from the popup that the category label opens.
		WeShopAroundView.getSearchInput(v).setText("");
		// Clearing the input alone brings back the first, unfiltered page.
		waitFor(() -> list.getAdapter().getCount() == 10);
		// Paging starts again with the list.
		WeShopAroundView.getRenderConfig(v).onScroll(list, 5, 5, 10);
		waitFor(() -> list.getAdapter().getCount() == 12);
		WeShopAroundView.getCategoryText(v).performClick();
		ListView categories = (ListView) WeShopAroundView.getCategoryPopup().getContentView();
		// Position 1 of the popup's list is the bakery category.
		categories.performItemClick(null, 1, 1);
		waitFor(() -> list.getAdapter().getCount() == 1 && rowName(list, 0).equals("Corner Bakery"));
		// The label takes the chosen category's name.
		assertEquals("Bakery", WeShopAroundView.getCategoryText(v).getText().toString());
		// A row opens the location detail.
		list.performItemClick(null, 0, 0);
		// The detail is started for result; its start is awaited rather than taken as immediate.
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
		// The detail intent is built into its own BaseActivity and the main looper is idled so the
		// page fills.
		BaseActivity d = Robolectric.buildActivity(BaseActivity.class, detail).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ViewGroup page = (ViewGroup) screen(d);
		assertEquals("Corner Bakery", d.titleText.getText().toString());
		// Child 3 holds a label, a space and the hours; only the part after the first space is
		// compared.
		assertEquals("07:00-20:00", text(page, 3).substring(text(page, 3).indexOf(' ') + 1));
		assertEquals("10 Market Street", text(page, 4));
		assertEquals("0571-88000001", text(page, 5));
		assertEquals("from 5.00", text(page, 6));
		// Child 2 holds the discount badge text.
		assertEquals("折", text(page, 2));
		// Tapping the phone row, child 5, opens the dialer with a tel: uri rather than placing the
		// call.
		page.getChildAt(5).performClick();
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-88000001", dial.getDataString());
	}

	@Test
	public void nearbyShopsShowTheErrorWhenTheServerIsDown() {
		// With the stub server stopped, the first load fails.
		StubServer.stop();
		WeShopAroundView v = (WeShopAroundView) screen(open(205, "CityID=1"));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// After the failure the error dialog shows and the loading flag is cleared.
		assertFalse(WeShopAroundView.isLoading(v));
	}

	private static String text(ViewGroup page, int i) {
		return ((TextView) page.getChildAt(i)).getText().toString();
	}

	@Test
	public void baiduMapMarkersBubbleCardLocateAndSdkErrors() {
		// Action 6 with ListID=6 opens the Baidu map list.
		BaseActivity a = open(6, "ListID=6");
		CListMapView v = (CListMapView) screen(a);
		// Waits for the marker overlay, which is set once the list has loaded.
		waitFor(() -> CListMapView.getMarkerOverlay(v) != null);
		// Map centres are compared in microdegrees.
		assertEquals(30274100, CListMapView.getMapView().getMapCenter().getLatitudeE6());
		// The list's second entry has no place, so it gets no marker: the second marker is the third entry.
		assertEquals(3, CListMapView.getOverlayItems(v).size());
		// First tap: the bubble with the title; second tap: the map card.
		OverlayItem second = (OverlayItem) CListMapView.getOverlayItems(v).get(1);
		// Tapping at a marker's own point selects it; the same tap twice gives first the bubble,
		// then the card.
		CListMapView.getMarkerOverlay(v).onTap(second.getPoint(), CListMapView.getMapView());
		assertEquals(View.VISIBLE, CListMapView.getPopupView().getVisibility());
		assertEquals("Green Grocer", ((TextView) CListMapView.getPopupView().findViewById(R.id.mapmarketitle)).getText().toString());
		CListMapView.getMarkerOverlay(v).onTap(second.getPoint(), CListMapView.getMapView());
		Intent card = shadowOf(a).getNextStartedActivity();
		assertEquals(MapCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("Green Grocer", ((MapItem) card.getSerializableExtra("mapitem")).title);
		// Locate me centres on the reported position.
		LocationClient.location = new BDLocation(31.5, 121.25, 10f, 0f);
		CListMapView.getLocateButton(v).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Centres are in microdegrees: 31.5 × 1,000,000 = 31,500,000 and 121.25 × 1,000,000 =
		// 121,250,000.
		assertEquals(31500000, CListMapView.getMapView().getMapCenter().getLatitudeE6());
		assertEquals(121250000, CListMapView.getMapView().getMapCenter().getLongitudeE6());
		// Cleared so no later test sees this fix.
		LocationClient.location = null;
		// The SDK's key error shows the toast and clears the permission.
		BMapManager.listener.onGetPermissionState(0);
		assertEquals(a.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertTrue(!MyApplication.instance.permissionGranted);
	}

	@Test
	public void googleMapMarkersShowTheirInfoWindow() {
		ActionItem item = new ActionItem();
		item.actionId = 7;
		item.actionParam = "ListID=7";
		// CListGMapView is itself an Activity, built here straight from the ActionItem rather than
		// through BaseActivity.
		Activity a = Robolectric.buildActivity(CListGMapView.class, new Intent().putExtra("ActionItem", item)).setup().get();
		CListGMapView g = (CListGMapView) a;
		waitFor(() -> g.mapController.markers.size() == 3);
		((Marker) g.mapController.markers.get(2)).showInfoWindow();
		TextView title = g.mapView.findViewById(R.id.row_detail_text);
		// The third marker's window shows its title.
		assertEquals("Tea House", title.getText().toString());
		// A touch on the map closes the window; the markers stay.
		g.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertNull(g.mapView.findViewById(R.id.row_detail_text));
		((Marker) g.mapController.markers.get(0)).showInfoWindow();
		// Opening another marker's window shows the markers survived the touch.
		assertNotNull(g.mapView.findViewById(R.id.row_detail_text));
	}

	@Test
	public void baiduMapPausesAndRestoresItsState() {
		ActionItem item = new ActionItem();
		item.actionId = 6;
		item.actionParam = "ListID=6";
		// Keeping the controller lets the test drive save, pause and restore in turn.
		ActivityController<BaseActivity> c = Robolectric.buildActivity(BaseActivity.class, new Intent().putExtra("ActionItem", item)).setup();
		CListMapView v = (CListMapView) screen(c.get());
		waitFor(() -> CListMapView.getMarkerOverlay(v) != null);
		Bundle saved = new Bundle();
		// The state is saved before the centre moves, so restoring must bring back the first
		// centre.
		c.saveInstanceState(saved);
		CListMapView.getMapController(v).setCenter(new GeoPoint(1, 1));
		c.pause();
		// Pausing the activity pauses the map view.
		assertTrue(CListMapView.getMapView().paused);
		c.restoreInstanceState(saved);
		assertEquals(30274100, CListMapView.getMapView().getMapCenter().getLatitudeE6());
	}

	@Test
	public void mapCardShowsTheItem() throws Exception {
		// MapItem is built from the JSON keys Title, Address, Distance, Tel and ImageUrl.
		MapItem m = new MapItem(new org.json.JSONObject("{\"Title\":\"Tea House\",\"Address\":\"12 Market Street\",\"Distance\":\"450 m\",\"Tel\":\"0571-1\",\"ImageUrl\":\"/img/shop.png\"}"));
		MapCardActivity c = Robolectric.buildActivity(MapCardActivity.class, new Intent().putExtra("mapitem", m)).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Tea House", ((TextView) c.findViewById(R.id.mapcard_title)).getText().toString());
		// mapcard_by shows the address and mapcard_km the distance.
		assertEquals("12 Market Street", ((TextView) c.findViewById(R.id.mapcard_by)).getText().toString());
		assertEquals("450 m", ((TextView) c.findViewById(R.id.mapcard_km)).getText().toString());
		// Tapping the card dials the Tel value.
		c.findViewById(R.id.mapcard_layout).performClick();
		assertEquals("tel:0571-1", shadowOf(c).getNextStartedActivity().getDataString());
	}
}
