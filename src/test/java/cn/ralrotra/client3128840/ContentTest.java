/*
 * Opens each content screen the way the app does, by passing an ActionItem to
 * DialogUtil.handleAction and building BaseActivity from the Intent that call started, then checks
 * what the screen shows once the stub server answers. Every test begins logged in through setUp,
 * and the helpers wait on Robolectric shadows because the answers arrive off the main thread.
 * opened reads the action id of the next screen a click starts. shownDialog and shownAfter wait
 * for the next dialog or the next HTML the reader loads. Views are reached by child index, so
 * reordering any layout changes which view a test gets.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import cn.ralrotra.client3128840.component.ModulePageLayout;
import cn.ralrotra.client3128840.view.CListGridImgTxtView;
import cn.ralrotra.client3128840.view.CListGridView;
import cn.ralrotra.client3128840.view.ContentShowView;
import cn.ralrotra.client3128840.view.MListView;
import stub.StubServer;
import unnamed.ActionItem;
import unnamed.AppConfig;
import unnamed.DialogUtil;
import unnamed.ItemData;

/** Content lists, shake, the reader and module pages, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	@Before
	public void setUp() {
		// Both the test login and AppConfig.loginStr are set, and the tests that blank loginStr
		// put back this same token before the screen retries.
		startWithLogin("tok-alice");
		AppConfig.loginStr = "tok-alice";
	}

	/** Opens a screen as the app does: the dispatcher's Intent, in BaseActivity. */
	private static BaseActivity open(int id, String param) {
		// Only the id and the parameter are set, the same two fields the tests vary.
		ActionItem item = new ActionItem();
		item.actionId = id;
		item.actionParam = param;
		Application app = RuntimeEnvironment.getApplication();
		DialogUtil.handleAction(app, item, null);
		// getNextStartedActivity removes the dispatcher's Intent from the application's queue, and
		// setup() runs create, start and resume, so the screen has begun loading by the time it is
		// returned.
		return Robolectric.buildActivity(BaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	private static int opened(BaseActivity a) {
		// The wait is needed because a click may start its screen only after a background answer;
		// peek leaves the Intent in place, and the get below then removes it so a later call sees
		// the next one.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return ((ActionItem) shadowOf(a).getNextStartedActivity().getSerializableExtra("ActionItem")).actionId;
	}

	private static AlertDialog shownDialog() {
		// Loading shows a ProgressDialog first, so only a showing dialog of another kind ends the
		// wait.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void scrollToEnd(AbsListView list, int first, int visible, int total) {
		// This calls the list's own scroll listener with the first visible row, the visible count
		// and the total; for example 1 + 3 = 4 of 4 puts the last row on screen, which is what
		// asks for the next page.
		shadowOf(list).getOnScrollListener().onScroll(list, first, visible, total);
	}

	/** What the reader lays out next after the action. */
	private static String shownAfter(ContentShowView v, Runnable action) {
		// The wait compares by reference, so any new load record ends it, even when the same
		// article is laid out again.
		Object before = shadowOf(v.webView).getLastLoadDataWithBaseURL();
		action.run();
		waitFor(() -> shadowOf(v.webView).getLastLoadDataWithBaseURL() != before);
		return shadowOf(v.webView).getLastLoadDataWithBaseURL().data;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void plainListPagesAndOpensAnEntry() {
		BaseActivity a = open(1, "ListID=1");
		// The list is the second child of the screen's root view.
		ListView list = (ListView) ((ViewGroup) a.container.getChildAt(0)).getChildAt(1);
		// The first page holds 4 entries, and the scroll below brings the second page's 2, for 6.
		waitFor(() -> list.getAdapter().getCount() == 4);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Welcome", text(row, R.id.row_detail_text));
		assertTrue(((ImageView) row.findViewById(R.id.row_detail_image)).getTag().toString().contains("/img/item.png"));
		scrollToEnd(list, 1, 3, 4);
		waitFor(() -> list.getAdapter().getCount() == 6);
		list.performItemClick(row, 0, 0);
		// Action 9 is the reader's id, the same one the reader tests open.
		assertEquals(9, opened(a));
	}

	@Test
	public void gridDrillsDownPagesSortsAndOpens() {
		BaseActivity a = open(2, "ListID=2");
		CListGridView v = (CListGridView) a.container.getChildAt(0);
		AdapterView grid = CListGridView.getGridView(v);
		// The top level has 2 entries; clicking the first drills down to 6, and scrolling 3 + 3 =
		// 6 of 6 loads one more, for 7.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.getAdapter().getView(0, null, grid).performClick();
		waitFor(() -> grid.getAdapter().getCount() == 6);
		scrollToEnd((AbsListView) grid, 3, 3, 6);
		waitFor(() -> grid.getAdapter().getCount() == 7);
		View actionBar = v.getChildAt(0);
		assertEquals(View.VISIBLE, actionBar.getVisibility());
		// The bar opens a popup list of actions, and its first action sorts the grid until "Apron"
		// comes first.
		actionBar.performClick();
		ListView actions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		actions.getAdapter().getView(0, null, actions).findViewById(R.id.actionitem_button).performClick();
		waitFor(() -> ((ItemData) grid.getAdapter().getItem(0)).title.equals("Apron"));
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals(201, opened(a));
	}

	@Test
	public void cardGridShowsCardsNoticeAndOptions() {
		BaseActivity a = open(3, "ListID=3");
		CListGridImgTxtView v = (CListGridImgTxtView) a.container.getChildAt(0);
		AdapterView grid = CListGridImgTxtView.getGridView(v);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// The server's notice stands in for an empty list only.
		assertEquals(View.GONE, v.getChildAt(1).getVisibility());
		View card = grid.getAdapter().getView(0, null, grid);
		assertEquals("$24.00", text(card, R.id.card_price));
		assertEquals("Sale", text(card, R.id.card_label));
		AdapterView options = (AdapterView) v.getChildAt(0);
		waitFor(() -> options.getAdapter() != null);
		// The second option reorders the grid so that "Cup" comes first.
		options.getAdapter().getView(1, null, options).findViewById(R.id.option_text).performClick();
		waitFor(() -> ((ItemData) grid.getAdapter().getItem(0)).title.equals("Cup"));
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals(201, opened(a));
	}

	@Test
	public void goodsListLoadsTheNextPageAndOpensGoods() {
		BaseActivity a = open(4, "CategoryID=1");
		MListView v = (MListView) a.container.getChildAt(0);
		ListView list = MListView.getListView(v);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Goods 1", text(row, R.id.title));
		assertEquals("$5.00", text(row, R.id.price));
		// The scroll goes through the view's render config rather than the list; 15 + 5 = 20 of 20
		// fetches page two, whose 2 goods bring the count to 22 and mark the list's last page.
		MListView.getRenderConfig(v).onScroll(list, 15, 5, 20);
		waitFor(() -> list.getAdapter().getCount() == 22);
		assertTrue(MListView.getListView(v).isLastPage);
		// The row is the one built for position 0 before paging, and its click handler still opens
		// goods action 201.
		row.performClick();
		assertEquals(201, opened(a));
	}

	@Test
	public void galleryRunsTheDefaultAction() {
		BaseActivity a = open(5, "ListID=5");
		AdapterView gallery = (AdapterView) ((ViewGroup) a.container.getChildAt(0)).getChildAt(0);
		waitFor(() -> gallery.getAdapter().getCount() == 3);
		View cell = gallery.getAdapter().getView(1, null, gallery);
		// A gallery cell's label is its second child.
		assertEquals("Shop", ((TextView) ((ViewGroup) cell).getChildAt(1)).getText().toString());
		gallery.performItemClick(cell, 1, 1);
		assertEquals(202, opened(a));
	}

	@Test
	public void shakeShowsAnItemThatOpens() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer must be registered before the screen opens so that its listener is
		// attached on resume.
		shadowOf(sensors).addSensor(accelerometer);
		BaseActivity a = open(8, "ListID=8");
		SensorEventListener listener = shadowOf(sensors).getListeners().get(0);
		// The event is fed straight to the listener the screen registered, which is the first and
		// only one.
		listener.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 20, 0, 9 }).build());
		ViewGroup item = (ViewGroup) ((ViewGroup) a.container.getChildAt(0)).getChildAt(1);
		waitFor(() -> item.getVisibility() == View.VISIBLE);
		assertTrue(((TextView) item.getChildAt(1)).getText().toString().startsWith("Lucky"));
		item.performClick();
		int opened = opened(a);
		// Either id is accepted because the shown item is not fixed in advance.
		assertTrue(opened == 201 || opened == 202);
		a.onPause();
		// Pausing the screen must unregister the listener.
		assertFalse(shadowOf(sensors).hasListener(listener));
	}

	@Test
	public void shakeWithoutASensorOffersQuit() {
		BaseActivity a = open(8, "ListID=8");
		// No accelerometer is registered here, so the screen offers a dialog, and its negative
		// button finishes the activity.
		shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> a.isFinishing());
	}

	@Test
	public void readerShowsTheArticleFollowsLinksAndShares() {
		BaseActivity a = open(9, "ContentID=1");
		ContentShowView v = (ContentShowView) a.container.getChildAt(0);
		waitFor(() -> shadowOf(v.webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(v.webView).getLastLoadDataWithBaseURL().data.contains("How the shop works"));
		// getHtml returns the page with its image-width rule, which the second menu item later
		// removes.
		assertTrue(v.getHtml().contains("max-width:100%"));
		assertEquals("Welcome", a.titleText.getText().toString());
		// A link to another article is handled in place: the reader loads article 2 itself rather
		// than starting a screen.
		assertTrue(shownAfter(v, () -> shadowOf(v.webView).getWebViewClient().shouldOverrideUrlLoading(v.webView,
				"http://127.0.0.1:18080/articles/2")).contains("More to read"));
		ViewGroup toolbar = (ViewGroup) v.toolbar;
		// Toolbar children 0, 1 and 2 lead back to the first article, forward to the second, and
		// then reload the second.
		assertTrue(shownAfter(v, () -> toolbar.getChildAt(0).performClick()).contains("How the shop works"));
		assertTrue(shownAfter(v, () -> toolbar.getChildAt(1).performClick()).contains("More to read"));
		assertTrue(shownAfter(v, () -> toolbar.getChildAt(2).performClick()).contains("More to read"));
		// The share Intent targets ShareActivity, and its title is "Read this: " followed by the
		// shown article's title.
		v.shareButton.performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("Read this: Second article", share.getStringExtra("Title"));
	}

	@Test
	public void readerMenuChangesHowTheArticleShows() {
		BaseActivity a = open(9, "ContentID=1");
		ContentShowView v = (ContentShowView) a.container.getChildAt(0);
		waitFor(() -> shadowOf(v.webView).getLastLoadDataWithBaseURL() != null);
		RoboMenu menu = new RoboMenu(a);
		a.onPrepareOptionsMenu(menu);
		// The prepared menu has 6 items, and the first five are exercised in order below.
		assertEquals(6, menu.size());
		assertTrue(shownAfter(v, () -> ((RoboMenuItem) menu.getItem(0)).click()).contains("#1E1E1E"));
		assertFalse(shownAfter(v, () -> ((RoboMenuItem) menu.getItem(1)).click()).contains("max-width"));
		// The third item takes effect when a page finishes, so onPageFinished is called by hand
		// before the setting is read.
		shownAfter(v, () -> ((RoboMenuItem) menu.getItem(2)).click());
		shadowOf(v.webView).getWebViewClient().onPageFinished(v.webView, "");
		assertTrue(v.webView.getSettings().getBlockNetworkImage());
		((RoboMenuItem) menu.getItem(3)).click();
		// Item 3 opens a font dialog kept in v.dialog, and its third choice lays the article out
		// at 22px.
		assertTrue(shownAfter(v, () -> shadowOf((AlertDialog) v.dialog).clickOnItem(2)).contains("font-size:22px"));
		((RoboMenuItem) menu.getItem(4)).click();
		// Item 4 starts a view Intent whose data is the first article's address on the stub
		// server.
		assertEquals("http://127.0.0.1:18080/articles/1", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void modulePageLaysOutCellsThatOpenAndRetriesAfterAFailure() {
		// The server is stopped before the screen opens so that the first load fails, and it is
		// started again before Retry so that the second load succeeds.
		StubServer.stop();
		BaseActivity a = open(12, "ModuleID=1");
		AlertDialog error = shownDialog();
		StubServer.start();
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The module layout sits three levels down in the screen, and it holds 7 children once
		// loaded.
		ModulePageLayout layout = (ModulePageLayout) ((ViewGroup) ((ViewGroup) a.container.getChildAt(0)).getChildAt(0)).getChildAt(0);
		waitFor(() -> layout.getChildCount() == 7);
		// Each cell is the first child of its row.
		View cell = ((ViewGroup) layout.getChildAt(1)).getChildAt(0);
		assertEquals("Welcome", text(cell, R.id.module_tile_label));
		cell.performClick();
		assertEquals(9, opened(a));
		// A picture module's cell opens its picture.
		((ViewGroup) layout.getChildAt(6)).getChildAt(0).performClick();
		Intent picture = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageViewDialogActivity.class.getName(), picture.getComponent().getClassName());
		// The picture's path travels as the SourceID extra.
		assertEquals("/img/banner.png", picture.getStringExtra("SourceID"));
	}

	@Test
	public void afterAFailedAnswerReloadLoads() {
		// With no login the answer fails and a dialog lists choices, with "Log in" first; the
		// token is restored before choice 1 so that the reload it triggers succeeds.
		AppConfig.loginStr = "";
		BaseActivity module = open(12, "ModuleID=1");
		AlertDialog choices = shownDialog();
		assertEquals("Log in", choices.getListView().getAdapter().getItem(0).toString());
		AppConfig.loginStr = "tok-alice";
		shadowOf(choices).clickOnItem(1);
		ModulePageLayout layout = (ModulePageLayout) ((ViewGroup) ((ViewGroup) module.container.getChildAt(0)).getChildAt(0)).getChildAt(0);
		waitFor(() -> layout.getChildCount() == 7);

		AppConfig.loginStr = "";
		// The same failure and reload run again on the reader, which reloads the article.
		BaseActivity reader = open(9, "ContentID=1");
		ContentShowView v = (ContentShowView) reader.container.getChildAt(0);
		choices = shownDialog();
		AppConfig.loginStr = "tok-alice";
		shadowOf(choices).clickOnItem(1);
		waitFor(() -> v.getHtml().contains("How the shop works"));
	}

	@Test
	public void moduleDownloadAsksOnTheScreenInFront() {
		BaseActivity a = open(12, "ModuleID=2");
		// The web view is the second child and becomes visible once the module's page is in.
		WebView web = (WebView) ((ViewGroup) a.container.getChildAt(0)).getChildAt(1);
		waitFor(() -> web.getVisibility() == View.VISIBLE);
		// A download from the web view must put its question on this screen, which is the one in
		// front.
		shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:18080/img/bg.png", "", "", "image/png", 1);
		Dialog dialog = shownDialog();
		assertTrue(dialog.isShowing());
	}
}
