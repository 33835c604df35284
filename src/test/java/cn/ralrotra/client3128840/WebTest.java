/*
 * Robolectric tests of the web, HTML app, media, file and picture screens. Most tests build a
 * throwaway BaseActivity and pass an ActionItem to DialogUtil.handleAction, as the start page
 * would. next() catches the started intent, and open() builds the activity that intent names. The
 * screen is then driven through Robolectric shadows: web view clients and history, touch
 * listeners, dialogs and started intents. Work done on the app's threads, such as page loads and
 * server answers, is awaited with waitFor, which pumps the main looper. Every test begins from a
 * fresh stub server and the login "tok-alice".
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.ActionItem;
import unnamed.AppConfig;
import unnamed.DialogUtil;
import unnamed.InnerItem;

/** Web page and link, HTML app, media player, file browser and the picture dialog and viewer. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
	/**
	 * Loaded URLs are checked against this base: a source given as a path, such as
	 * "/web/page.html", is expected to load as SERVER + "/web/page.html".
	 */
	private static final String SERVER = "http://127.0.0.1:18080";

	@Before
	public void setUp() {
		startWithLogin("tok-alice");
		AppConfig.loginStr = "tok-alice";
	}

	private static Intent next(Activity a) {
		// The screen may be started from a posted task, so the looper is pumped until one appears.
		// getNextStartedActivity then removes it, so a second call waits for the next screen.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		// Builds the class the intent names and passes it that intent, so its extras reach
		// onCreate; setup() runs the activity through to resume. The caller's T must match that
		// class, or the assignment throws ClassCastException.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** The screen the dispatcher opens for the item, as from the start page. */
	private static <T extends Activity> T dispatch(int id, String param, String sourceId) throws Exception {
		// handleAction needs an activity to start the new screen from; this one serves only as
		// that host and as the source for next().
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ActionItem item = new ActionItem();
		item.actionId = id;
		item.actionParam = param;
		item.sourceId = sourceId;
		DialogUtil.handleAction(host, item, null);
		return open(next(host));
	}

	private static ActionItem item(Intent intent) {
		return (ActionItem) intent.getSerializableExtra("ActionItem");
	}

	private static void touch(View v, int action) {
		// Calls the view's touch listener directly and skips dispatchTouchEvent, so only the
		// listener sees the event. obtain(downTime, eventTime, action, x, y, metaState) places the
		// event at x 0, y 0.
		shadowOf(v).getOnTouchListener().onTouch(v, MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private static String dialogMessage() {
		// Reads the newest dialog, which must be an AlertDialog or the cast throws.
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void webPageLoadsItsUrlAndRunsActionLinks() throws Exception {
		// Action 13 opens the source path as a page in a WebView, which is the first child of the
		// screen's container.
		BaseActivity page = dispatch(13, "", "/web/page.html");
		WebView web = (WebView) page.container.getChildAt(0);
		assertEquals(SERVER + "/web/page.html", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// false lets the web view load an ordinary http link itself. An "actiongroup:" URL is
		// taken over (true) and opens the group screen instead.
		assertFalse(client.shouldOverrideUrlLoading(web, SERVER + "/web/second.html"));
		assertTrue(client.shouldOverrideUrlLoading(web, "actiongroup:1"));
		Intent group = next(page);
		// The group screen keeps the page's path as its source and receives the group's pages in
		// its InnerItem; group 1 is expected to have two.
		assertEquals("/web/page.html", item(group).sourceId);
		assertEquals(2, ((InnerItem) group.getSerializableExtra("InnerItem")).pageList.items.size());
		// A link (20) with a whole URL loads it as it is.
		BaseActivity link = dispatch(20, "", SERVER + "/web/second.html");
		assertEquals(SERVER + "/web/second.html", shadowOf((WebView) link.container.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void backKeyGoesBackAPageThenClosesTheScreen() throws Exception {
		BaseActivity page = dispatch(13, "", "/web/page.html");
		WebView web = (WebView) page.container.getChildAt(0);
		// Each URL goes into the shadow's history and through the client's visited-history
		// callback, as a real visit would. This leaves the view on second.html, one back step from
		// page.html.
		for (String url : new String[] { SERVER + "/web/page.html", SERVER + "/web/second.html" }) {
			shadowOf(web).pushEntryToHistory(url);
			shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, url, false);
		}
		// A key press is a down followed by an up. The first press goes back to page.html; with no
		// page left, the second finishes the screen.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			page.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		assertEquals(SERVER + "/web/page.html", web.getUrl());
		assertFalse(page.isFinishing());
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			page.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void unknownActionGroupShowsTheServersMessage() throws Exception {
		BaseActivity page = dispatch(13, "", "/web/page.html");
		WebView web = (WebView) page.container.getChildAt(0);
		// An unknown group is still taken over. The server's answer arrives on another thread and
		// is shown as a dialog carrying its message, hence the wait.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "actiongroup:9"));
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("no such action group", dialogMessage());
	}

	@Test
	public void htmlAppShowsItsAdAndTheToolBarWorks() throws Exception {
		// Action 14 opens the HTML app named by its AppID. The page loads asynchronously, so the
		// test polls isPageLoaded.
		HtmlModeActivity app = dispatch(14, "AppID=1", "");
		waitFor(() -> HtmlModeActivity.isPageLoaded(app));
		WebView web = app.webView;
		assertEquals(SERVER + "/web/app.html", shadowOf(web).getLastLoadedUrl());
		// web_manage stays hidden for app 1.
		assertEquals(View.GONE, app.findViewById(R.id.web_manage).getVisibility());
		// A click on the ad hides contentLayout and opens the ad's target, a web page screen for
		// /web/page.html.
		app.findViewById(R.id.web_adv).performClick();
		assertEquals(View.GONE, app.findViewById(R.id.contentLayout).getVisibility());
		assertEquals("/web/page.html", item(next(app)).sourceId);
		// Two history entries give back and forward somewhere to go, so each toolbar button is
		// expected to reach the web view exactly once.
		shadowOf(web).pushEntryToHistory(SERVER + "/web/app.html");
		shadowOf(web).pushEntryToHistory(SERVER + "/web/page.html");
		app.findViewById(R.id.web_back).performClick();
		app.findViewById(R.id.web_forward).performClick();
		app.findViewById(R.id.web_fresh).performClick();
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// With no page to go back to, the back button asks before quitting instead.
		shadowOf(web).setCanGoBack(false);
		app.findViewById(R.id.web_back).performClick();
		assertEquals(app.getString(R.string.quit_confirm), dialogMessage());
	}

	@Test
	public void fullScreenAppSwapsTheBarForFloatingButtonsAndTakesAPickedFile() throws Exception {
		// App 2 is full screen. It is ready once its web view exists and contentLayout is hidden.
		HtmlModeActivity app = dispatch(14, "AppID=2", "");
		waitFor(() -> app.webView != null && app.findViewById(R.id.contentLayout).getVisibility() == View.GONE);
		View bar = app.findViewById(R.id.web_layout), close = app.findViewById(R.id.web_close), share = app.findViewById(R.id.web_collection);
		// A touch on the page hides the toolbar and shows the floating close and share buttons in
		// its place.
		touch(app.webView, MotionEvent.ACTION_DOWN);
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.VISIBLE, close.getVisibility());
		assertEquals(View.VISIBLE, share.getVisibility());
		shadowOf(app.webView).setCanGoBack(true);
		// A down then an up with no move is a tap. A tap on close goes back a page while the web
		// view can go back.
		touch(close, MotionEvent.ACTION_DOWN);
		touch(close, MotionEvent.ACTION_UP);
		assertEquals(1, shadowOf(app.webView).getGoBackInvocations());
		// performClick reaches close's click listener, which asks before quitting.
		close.performClick();
		assertEquals(app.getString(R.string.quit_confirm), dialogMessage());
		// A drag of the share button keeps the bar hidden; a tap brings it back.
		touch(share, MotionEvent.ACTION_DOWN);
		// This event moves the pointer to y 6. A move that far from the down point counts as a
		// drag, so the up that follows is not a tap.
		shadowOf(share).getOnTouchListener().onTouch(share, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 6, 0));
		touch(share, MotionEvent.ACTION_UP);
		assertEquals(View.GONE, bar.getVisibility());
		// A tap on share brings the toolbar back and hides the floating close button.
		touch(share, MotionEvent.ACTION_DOWN);
		touch(share, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.GONE, close.getVisibility());
		// A page's upload field: the picked file comes back to it through request code 1.
		Uri[][] picked = new Uri[1][];
		ValueCallback<Uri[]> field = value -> picked[0] = value;
		// No chooser parameters are given, and the picker must still start. The data URI of a
		// RESULT_OK answer reaches the callback as a one-element array.
		shadowOf(app.webView).getWebChromeClient().onShowFileChooser(app.webView, field, null);
		ShadowActivity.IntentForResult chooser = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(1, chooser.requestCode);
		shadowOf(app).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/7")));
		assertEquals("content://pics/7", picked[0][0].toString());
	}

	@Test
	public void theCloseButtonAsksOnceOnATapAndNotAfterADrag() throws Exception {
		HtmlModeActivity app = dispatch(14, "AppID=2", "");
		waitFor(() -> app.webView != null && app.findViewById(R.id.contentLayout).getVisibility() == View.GONE);
		// The first touch on the page brings up the floating close button.
		touch(app.webView, MotionEvent.ACTION_DOWN);
		View close = app.findViewById(R.id.web_close);
		// Each pair is an action and a y coordinate: first a tap (down, up), then a drag (down,
		// move to y 6, up). Only the tap is expected to ask.
		int[][] gestures = { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_UP, 0 }, { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 6 }, { MotionEvent.ACTION_UP, 6 } };
		for (int[] g : gestures) {
			// dispatchTouchEvent goes through the view itself, so both the touch listener and the
			// view's own click handling run. idle() then runs any click the view posts.
			close.dispatchTouchEvent(MotionEvent.obtain(0, 0, g[0], 0, g[1], 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Counts only quit dialogs, so other dialogs don't change the result; a tap plus a drag
		// must give exactly one.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && app.getString(R.string.quit_confirm).equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count());
	}

	@Test
	public void aPageScriptOpensGoods() throws Exception {
		HtmlModeActivity app = dispatch(14, "AppID=1", "");
		waitFor(() -> HtmlModeActivity.isPageLoaded(app));
		// "zhuievent" is the name under which the screen adds its JavascriptInterface, the app's
		// own class, to the page.
		JavascriptInterface page = (JavascriptInterface) shadowOf(app.webView).getJavascriptInterface("zhuievent");
		// The web view runs a page's calls on a thread of its own.
		Thread script = new Thread(() -> page.openAction("{\"ActionID\": 201, \"ActionParam\": \"ItemID=1\"}"));
		// join() lets the call finish before next() pumps the looper for what openAction posted.
		// The JSON's ActionID, 201, must come back as the started screen's actionId.
		script.start();
		script.join();
		assertEquals(201, item(next(app)).actionId);
	}

	@Test
	public void mediaPlayerPlaysPausesSeeksAndCloses() throws Exception {
		// ShadowMediaPlayer needs media info for a source before it will prepare it.
		// MediaInfo(120000, 0) is a two-minute clip with no preparation delay, keyed by the full
		// URL the player is expected to use.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SERVER + "/web/clip.wav"), new ShadowMediaPlayer.MediaInfo(120000, 0));
		MediaPlayerActivity player = dispatch(15, "", "/web/clip.wav");
		// Runs the prepared callback; after it, playback has started and the loading view is
		// hidden.
		shadowOf(Looper.getMainLooper()).idle();
		MediaPlayer mp = MediaPlayerActivity.getPlayer(player);
		assertTrue(mp.isPlaying());
		assertEquals(View.GONE, MediaPlayerActivity.getLoadingView(player).getVisibility());
		SeekBar seek = MediaPlayerActivity.getSeekBar(player);
		// Progress 25 from the user is expected to seek to 30000 ms, a quarter of 120000, as on a
		// bar that runs from 0 to 100.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 25, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30000, mp.getCurrentPosition());
		TextView time = MediaPlayerActivity.getTimeView(player);
		// The time text is filled in by later updates, hence the wait. It reads position /
		// duration as mm:ss, so 30000 ms gives 00:30 and 120000 ms gives 02:00.
		waitFor(() -> time.getText().length() > 0);
		assertEquals("00:30 / 02:00", time.getText().toString());
		ImageView play = MediaPlayerActivity.getPlayButton(player);
		// A click while playing pauses playback and swaps the icon to the play picture.
		play.performClick();
		assertFalse(mp.isPlaying());
		assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
		player.findViewById(R.id.media_close).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void fileBrowserEntersADirectoryAndGoesUp() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// Makes one folder holding one file under external storage before the browser opens.
		new File(root, "docs").mkdirs();
		new File(root, "docs/a.txt").createNewFile();
		// Action 17 opens the browser at the external storage root, whose path becomes its title.
		FileListActivity files = dispatch(17, "", "");
		assertEquals(root.getPath(), files.titleText.getText().toString());
		ListView list = files.listView;
		// Row 0 goes up a level, so the search starts at 1, and folders are listed with a trailing
		// "/". getView builds a fresh row on each call, and the click acts through that row's
		// listener.
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			if (((TextView) list.getAdapter().getView(i, null, list)).getText().toString().equals("docs/"))
				list.getAdapter().getView(i, null, list).performClick();
		assertEquals(root.getPath() + "/docs", files.titleText.getText().toString());
		// Inside docs, the list holds the up row plus a.txt.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("a.txt", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(root.getPath(), files.titleText.getText().toString());
	}

	@Test
	public void pictureDialogOpensTheViewerWhoseToolBarGoesHomeAndOpensThePicture() throws Exception {
		// The dialog takes a server path in "SourceID", and its thumbnail is tagged with the full
		// URL plus a "?w=" query.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewDialogActivity.class).putExtra("SourceID", "/img/goods.png");
		ImageViewDialogActivity dialog = Robolectric.buildActivity(ImageViewDialogActivity.class, intent).setup().get();
		assertTrue(((String) dialog.findViewById(R.id.thumbImage).getTag()).startsWith(SERVER + "/img/goods.png?w="));
		// Close both finishes the dialog and opens the full viewer, which next(dialog) then
		// catches.
		dialog.findViewById(R.id.closeButton).performClick();
		assertTrue(dialog.isFinishing());
		ImageViewerActivity viewer = open(next(dialog));
		WebView web = (WebView) viewer.findViewById(R.id.imageviewer_webview);
		// The viewer loads the picture's URL without the query.
		assertEquals(SERVER + "/img/goods.png", shadowOf(web).getLastLoadedUrl());
		viewer.findViewById(R.id.imageviewer_toggle).performClick();
		assertEquals(View.GONE, viewer.findViewById(R.id.imageviewer_controls).getVisibility());
		GridView bar = (GridView) viewer.findViewById(R.id.imageviewer_toolbar);
		// Toolbar item 0 returns to main with FLAG_ACTIVITY_CLEAR_TOP, which drops the screens
		// above it.
		bar.getAdapter().getView(0, null, bar).performClick();
		Intent home = next(viewer);
		assertEquals(main.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		bar.getAdapter().getView(1, null, bar).performClick();
		Intent view = (Intent) next(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", view.getType());
		assertTrue(new File(view.getData().getPath()).length() > 0);
	}
}
