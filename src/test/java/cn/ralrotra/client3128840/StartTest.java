/*
 * Starts main against the stub server with a saved login and checks several things: how main lays
 * out each start mode the server is told to serve, what a missing login or a failed load leads to,
 * and which screens rows, tabs and cells start. The start mode is kept in StubServer between
 * tests, so tearDown puts it back to list after each test. main's views are reached by resource ID
 * or by main's static accessors, and started intents are read from the Robolectric shadow.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;
import cn.ralrotra.client3128840.component.ModulePageLayout;
import cn.ralrotra.client3128840.view.WeShopUserInfoView;
import unnamed.ActionItem;
import unnamed.InnerItem;

/** The app's start: login, the start page in each mode, and opening an item. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@After
	public void tearDown() {
		// The mode is static state of the stub server and would otherwise carry over into the next
		// test.
		StubServer.setStartMode("list");
	}

	private static main start() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		return activity;
	}

	private static ListView shownList(main a, int id) {
		// The list gets its adapter only once the start page has arrived, so an adapter marks the
		// end of the load.
		waitFor(() -> ((ListView) a.findViewById(id)).getAdapter() != null);
		return (ListView) a.findViewById(id);
	}

	private static String rowText(ListView list, int row, int textId) {
		// A fresh row view is built from the adapter rather than taken from the laid-out list.
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(textId)).getText().toString();
	}

	@Test
	public void savedLoginLoadsTheStartPage() {
		startWithLogin("tok-alice");
		main a = start();
		ListView list = shownList(a, R.id.simple_list);
		// The list page has 44 items; open mode passes the same 44 on as tabs.
		assertEquals(44, list.getAdapter().getCount());
		assertEquals("Plain list", rowText(list, 0, R.id.row_simple_text));
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_content).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.main_loading).getVisibility());
	}

	@Test
	public void shopLocationAndPayListRowsReachTheirScreens() {
		startWithLogin("tok-alice");
		main a = start();
		ListView list = shownList(a, R.id.simple_list);
		tap(list, "Shop location");
		// 281 loads the shop before its screen starts
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertNotNull(shadowOf(a).getNextStartedActivity().getSerializableExtra("AroundShopDetail"));
		tap(list, "Pay list");
		// The pay list is built from the intent main recorded; its pay button is pressed and the
		// server's answer is read through getPayInfo.
		PaylistActivity pay = Robolectric.buildActivity(PaylistActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		pay.findViewById(R.id.paylist_alipay).performClick();
		waitFor(() -> PaylistActivity.getPayInfo(pay) != null);
		assertTrue(PaylistActivity.getPayInfo(pay).status.success);
	}

	private static void tap(ListView list, String title) {
		// Every row whose map has ItemText equal to the title is clicked; if no row matches,
		// nothing is clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (title.equals(((java.util.Map) list.getAdapter().getItem(i)).get("ItemText")))
				list.performItemClick(null, i, i);
	}

	@Test
	public void noLoginRegistersAGuest() {
		startWithLogin("");
		main a = start();
		shownList(a, R.id.simple_list);
		// With no saved login, main registers a guest and stores its login string under loginstr
		// in the login preferences.
		assertEquals("tok-guest1", a.getSharedPreferences("login", 0).getString("loginstr", ""));
		// The guest's Me tab shows its home, whose friend feed opens.
		main.getTabGrid(a).performItemClick(null, 3, 3);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		BaseActivity home = Robolectric.buildActivity(BaseActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("guest1", WeShopUserInfoView.getUserInfo((WeShopUserInfoView) home.container.getChildAt(0)).name);
		ArrayList<View> feed = new ArrayList<>();
		home.container.findViewsWithText(feed, home.getString(R.string.social_friend_feed), View.FIND_VIEWS_WITH_TEXT);
		feed.get(0).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
	}

	/** main as shipped, but with the auto-register string empty. */
	public static class NoAutoRegMain extends main {
		@Override
		public Resources getResources() {
			// The wrapper shares the base's assets, metrics and configuration, so every string
			// except auto_register resolves as before.
			Resources base = super.getResources();
			return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
				@Override
				public String getString(int id) {
					// For auto_register this returns the empty string, which turns off guest
					// registration.
					return id == R.string.auto_register ? "" : super.getString(id);
				}
			};
		}
	}

	@Test
	public void noLoginWithoutAutoRegisterOffersLoginOrRegister() {
		startWithLogin("");
		Robolectric.buildActivity(NoAutoRegMain.class).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.need_register_login), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void failedLoadShowsErrorAndRetryLoads() {
		startWithLogin("tok-alice");
		// The server is stopped before main starts, so the first load fails and an error dialog
		// appears; the server is started again before retry, so the retry loads the 44 rows.
		StubServer.stop();
		main a = start();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		StubServer.start();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(44, shownList(a, R.id.simple_list).getAdapter().getCount());
	}

	@Test
	public void detailListAndTabGrid() {
		startWithLogin("tok-alice");
		StubServer.setStartMode("detail");
		main a = start();
		ListView list = shownList(a, R.id.detail_list);
		assertEquals("A plain list of entries", rowText(list, 0, R.id.row_detail_comment));
		// In detail mode the detail list replaces the simple list, which is GONE.
		assertEquals(View.GONE, a.findViewById(R.id.simple_list).getVisibility());
		assertEquals(4, main.getTabGrid(a).getAdapter().getCount());
	}

	@Test
	@Config(qualifiers = "w480dp")
	public void tabColumnsFollowTheScreenWidth() {
		startWithLogin("tok-alice");
		main a = start();
		shownList(a, R.id.simple_list);
		// On a screen 480 dp wide, each of the 4 columns gets (480 − 40) / 4 = 110, the 40 being
		// taken off before the split.
		assertEquals((480 - 40) / 4, main.getTabGrid(a).getRequestedColumnWidth());
	}

	@Test
	public void modulePageShowsItsModulesAndRunsACell() {
		startWithLogin("tok-alice");
		StubServer.setStartMode("module");
		main a = start();
		ModulePageLayout layout = main.getModulePageLayout(a);
		waitFor(() -> layout.getVisibility() == View.VISIBLE);
		// In module mode the module layout replaces the lists; its child 0 is the module title and
		// child 1 holds the cells.
		assertEquals(View.GONE, a.findViewById(R.id.main_lists).getVisibility());
		TextView title = (TextView) layout.getChildAt(0);
		assertEquals("Shopping", title.getText().toString());
		((ViewGroup) layout.getChildAt(1)).getChildAt(0).performClick();
		// 201 loads the goods before its screen starts
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(201, ((ActionItem) shadowOf(a).getNextStartedActivity().getSerializableExtra("ActionItem")).actionId);
	}

	@Test
	public void htmlPageLoadsInTheWebView() {
		startWithLogin("tok-alice");
		StubServer.setStartMode("html");
		main a = start();
		WebView web = main.getWebView(a);
		waitFor(() -> web.getVisibility() == View.VISIBLE);
		// The start page arrives as HTML data, so the check reads the data given to
		// loadDataWithBaseURL rather than a URL.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>Start</h3>"));
		assertEquals(View.GONE, a.findViewById(R.id.main_loading).getVisibility());
	}

	@Test
	public void webAppLoadsItsPageAfterTheSplash() {
		startWithLogin("tok-alice");
		StubServer.setStartMode("webapp");
		main a = start();
		waitFor(() -> a.cordovaView != null);
		// The web app view loads its bundled asset page at once, and 300 ms of main looper time
		// must be enough for it to become visible.
		assertEquals("file:///android_asset/www/index.html", shadowOf(a.cordovaView).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.VISIBLE, a.cordovaView.getVisibility());
	}

	@Test
	public void fullScreenWebAppHidesTheTitleBeforeItsContent() {
		startWithLogin("tok-alice");
		StubServer.setStartMode("fullscreen");
		main a = start();
		waitFor(() -> a.cordovaView != null);
		// In this mode main's window must end up with both the no-title feature and the fullscreen
		// flag.
		assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void openModeOpensTheFirstItemWithTheOthersAsTabs() {
		startWithLogin("tok-alice");
		StubServer.setStartMode("open");
		main a = start();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(1, ((ActionItem) started.getSerializableExtra("ActionItem")).actionId);
		// The first item opens in a frame whose InnerItem carries all 44 start items as tabs.
		assertEquals(44, ((InnerItem) started.getSerializableExtra("InnerItem")).pageList.items.size());
	}

	@Test
	public void aTabForTheFileBrowserOpensIt() {
		startWithLogin("tok-alice");
		StubServer.setStartMode("open");
		main a = start();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		BaseActivity frame = Robolectric.buildActivity(BaseActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Every tab whose item has action 17 is selected, and selecting it starts
		// FileListActivity.
		for (int i = 0; i < frame.innerItem.pageList.items.size(); i++)
			if (((ActionItem) frame.innerItem.pageList.items.get(i)).actionId == 17)
				frame.selectTab(i, false);
		assertEquals(FileListActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tappingAnItemOpensItsScreen() {
		startWithLogin("tok-alice");
		main a = start();
		ListView list = shownList(a, R.id.simple_list);
		// Position 3 holds the item with action ID 4, which opens in BaseActivity with the item as
		// its ActionItem extra.
		list.performItemClick(null, 3, 3);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(BaseActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(4, ((ActionItem) started.getSerializableExtra("ActionItem")).actionId);
	}

	@Test
	public void loginCheckFillsTheUser() {
		// The user name is a static that outlives a single test, so it is cleared first; otherwise
		// an earlier test's value would satisfy the wait.
		MyApplication.weShopUserName = null;
		startWithLogin("tok-bob");
		start();
		waitFor(() -> MyApplication.weShopUserName != null);
		assertEquals("bob", MyApplication.weShopUserName);
		assertEquals(2, MyApplication.weShopUserId);
	}
}
