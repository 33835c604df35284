/*
 * Drives the goods detail screen end to end under Robolectric. Each test saves the tok-alice login
 * and starts main until its start list has an adapter. It then dispatches action 201 through
 * DialogUtil.handleAction and builds the BaseActivity the dispatcher started, whose first
 * container child is the detail view. Assertions read that view's widgets and, through direct
 * HttpClient requests, the server's own record of the item, so cart, favourite and comment changes
 * are checked on both sides. The shared home field must be set by startHome before openFromHome or
 * shown run.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralrotra.client3128840.component.MyBorderTextView;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;
import unnamed.ActionItem;
import unnamed.AppConfig;
import unnamed.DialogUtil;
import unnamed.HttpClient;

/** The goods detail (201): pictures, specs, cart, buy now, favourite, share and comments. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
	/**
	 * The main activity built by startHome. openFromHome and shown read the started intent from
	 * its shadow, so startHome must run first.
	 */
	private main home;

	/**
	 * Saves the tok-alice login, builds main through setup and blocks until the start list has an
	 * adapter. After that, dispatching actions from it behaves as in the app.
	 */
	private main startHome() {
		startWithLogin("tok-alice");
		home = Robolectric.buildActivity(main.class).setup().get();
		waitFor(() -> ((ListView) home.findViewById(R.id.simple_list)).getAdapter() != null);
		return home;
	}

	/** Runs the goods item through the dispatcher, as the app does, and shows the screen it starts. */
	private WeShopDetailPageView open(String param) {
		startHome();
		return openFromHome(param);
	}

	private WeShopDetailPageView openFromHome(String param) {
		// Builds the same ActionItem a start-list tap would carry: id 201 with the caller's query
		// string, such as ItemID=1. It is dispatched with home as the context.
		ActionItem item = new ActionItem();
		item.actionId = 201;
		item.actionParam = param;
		DialogUtil.handleAction(home, item, null);
		return shown();
	}

	private WeShopDetailPageView shown() {
		// peekNextStartedActivity only waits without consuming. getNextStartedActivity then
		// removes the intent, so later checks see the next one started.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		BaseActivity a = Robolectric.buildActivity(BaseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The cast holds only when the started page is a goods detail. An unknown item starts
		// nothing, and the wait above never ends.
		return (WeShopDetailPageView) a.container.getChildAt(0);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void tap(WeShopDetailPageView d, int id) {
		d.findViewById(id).performClick();
	}

	/** The spec panel slides up on the first tap of add to cart or buy now. */
	private static void revealSpecs(WeShopDetailPageView d, int id) {
		tap(d, id);
		// The caller's next tap must come after the slide, so this waits until isAnimating reports
		// false. The panel is then required to report itself as not expanded.
		waitFor(() -> !WeShopDetailPageView.isAnimating(d));
		assertFalse(WeShopDetailPageView.isExpanded(d));
	}

	/** The message of the dialog the code shows, once it shows (the loading dialog is not one). */
	private static String message() {
		// ProgressDialog extends AlertDialog, so without the second check the loading dialog would
		// match first and its message would be read instead of the code's dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	private static JSONObject serverItem() throws Exception {
		// Asks the server directly for item 1 as tok-alice, so assertions see what the server
		// stored rather than what the screen shows.
		return HttpClient.request(home(), AppConfig.getBaseUrl(home(), "") + "/weshop/item/WsItemDetails.json?ItemID=1&loginstr=tok-alice", 0, true, false);
	}

	private static android.content.Context home() {
		// The application context, which HttpClient and AppConfig accept in place of an activity
		// here.
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	@Test
	public void startPageItemOpensTheGoods() {
		startHome();
		((ListView) home.findViewById(R.id.simple_list)).performItemClick(null, 15, 15);
		WeShopDetailPageView d = shown();
		assertEquals("Canvas sneaker", text(d, R.id.detail_title));
		assertEquals("$30.00", text(d, R.id.detail_price));
		assertEquals("A light canvas shoe with a rubber sole.", text(d, R.id.detail_description));
		// The gallery has three pictures. Tapping the second opens AlbumActivity with all three
		// paths in piclist, not only the tapped one.
		assertEquals(3, WeShopDetailPageView.getGallery(d).getAdapter().getCount());
		WeShopDetailPageView.getGallery(d).performItemClick(null, 1, 1);
		Intent album = shadowOf(WeShopDetailPageView.getActivity(d)).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
		assertEquals(3, album.getStringArrayExtra("piclist").length);
	}

	@Test
	public void unknownGoodsShowTheServersMessage() {
		startHome();
		ActionItem item = new ActionItem();
		item.actionId = 201;
		item.actionParam = "ItemID=99";
		// Item 99 is unknown to the server, so the dispatcher's fetch fails and its dialog carries
		// the server's text.
		DialogUtil.handleAction(home, item, null);
		assertEquals("This item is not for sale.", message());
		// No detail screen is started when that fetch fails.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void specsDisableMissingPairsAndSetStockPriceAndCount() {
		WeShopDetailPageView d = open("ItemID=1");
		// The first row holds colours and the second holds sizes. The enabled states, stocks and
		// SKU ids asserted below follow the server's SKU table for item 1.
		MyBorderTextView[] colours = WeShopDetailPageView.getFirstSpecViews(d);
		MyBorderTextView[] sizes = WeShopDetailPageView.getSecondSpecViews(d);
		// Choosing colour 0 disables size 2, since that pair has no SKU. Choosing size 1 then
		// disables colour 1 for the same reason.
		colours[0].performClick();
		assertFalse(sizes[2].isEnabled());
		sizes[1].performClick();
		assertFalse(colours[1].isEnabled());
		assertEquals("Stock: 2 left", text(d, R.id.detail_stock));
		// The plus button is the third child of detail_count. With stock 2, four presses leave the
		// count at 2, so the count never passes the stock.
		View plus = ((android.view.ViewGroup) d.findViewById(R.id.detail_count)).getChildAt(2);
		for (int i = 0; i < 4; i++)
			plus.performClick();
		assertEquals(2, WeShopDetailPageView.getNumberPicker(d).getValue());
		// Switching to size 0 and colour 1 selects SKU 14 with stock 3. The count of 2 carries
		// over, and the price shown is count times unit price: 2 × 32.50 = 65.00, then one press
		// gives 3 × 32.50 = 97.50.
		sizes[0].performClick();
		colours[1].performClick();
		assertEquals("Stock: 3 left", text(d, R.id.detail_stock));
		assertEquals("$65.00", text(d, R.id.detail_price));
		plus.performClick();
		assertEquals("$97.50", text(d, R.id.detail_price));
		assertEquals(14, WeShopDetailPageView.getSkuId(d));
		// Tapping the chosen colour again deselects it, so the SKU id falls back to -1. With no
		// colour chosen, size 2 is no longer ruled out.
		colours[1].performClick();
		assertEquals(-1, WeShopDetailPageView.getSkuId(d));
		assertTrue(sizes[2].isEnabled());
	}

	@Test
	public void addToCartGrowsTheServersCartWithinStock() {
		WeShopDetailPageView d = open("ItemID=1");
		revealSpecs(d, R.id.detail_add_cart);
		// This second tap, with the panel open but nothing chosen, only shows a toast.
		tap(d, R.id.detail_add_cart);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Please choose a colour and a size first.", ShadowToast.getTextOfLatestToast());
		WeShopDetailPageView.getFirstSpecViews(d)[0].performClick();
		WeShopDetailPageView.getSecondSpecViews(d)[0].performClick();
		((android.view.ViewGroup) d.findViewById(R.id.detail_count)).getChildAt(2).performClick();
		tap(d, R.id.detail_add_cart);
		waitFor(() -> text(d, R.id.detail_cart_count).equals("2"));
		tap(d, R.id.detail_add_cart);
		waitFor(() -> text(d, R.id.detail_cart_count).equals("4"));
		// MyApplication.cartCount holds the same total as the badge.
		assertEquals(4, MyApplication.cartCount);
		// With 4 in the cart, the server refuses another 2 and the toast says only 1 more fits.
		// The badge keeps 4.
		tap(d, R.id.detail_add_cart);
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Only 1 more"));
		assertEquals("4", text(d, R.id.detail_cart_count));
	}

	@Test
	public void buyNowHandsTheChosenSkuAndCountTo230() {
		WeShopDetailPageView d = open("ItemID=1");
		revealSpecs(d, R.id.detail_buy_now);
		WeShopDetailPageView.getFirstSpecViews(d)[0].performClick();
		WeShopDetailPageView.getSecondSpecViews(d)[1].performClick();
		// With colour 0 and size 1 (SKU 12) chosen and the count left at 1, the second tap starts
		// action 230. Its query is the item query with SkuID and BuyCount appended.
		tap(d, R.id.detail_buy_now);
		Intent started = shadowOf(WeShopDetailPageView.getActivity(d)).getNextStartedActivity();
		ActionItem item = (ActionItem) started.getSerializableExtra("ActionItem");
		assertEquals(230, item.actionId);
		assertEquals("ItemID=1&SkuID=12&BuyCount=1", item.actionParam);
	}

	@Test
	public void favouriteAndUnfavouriteReachTheServerAndShareOpensTheChooser() throws Exception {
		WeShopDetailPageView d = open("ItemID=1");
		assertEquals("Favourite", text(d, R.id.detail_favorite));
		tap(d, R.id.detail_favorite);
		waitFor(() -> text(d, R.id.detail_favorite).equals("Favourited"));
		// The server's item is read back after each toggle, so the change is proven to have
		// reached it and not only the label.
		assertTrue(serverItem().getJSONObject("Favorite").getBoolean("Favorited"));
		tap(d, R.id.detail_favorite);
		waitFor(() -> text(d, R.id.detail_favorite).equals("Favourite"));
		assertFalse(serverItem().getJSONObject("Favorite").getBoolean("Favorited"));

		// Share starts ShareActivity with a title built from the name and price. Setting that
		// activity up starts a chooser wrapping ACTION_SEND, and the activity finishes at once.
		tap(d, R.id.detail_share);
		Intent share = shadowOf(WeShopDetailPageView.getActivity(d)).getNextStartedActivity();
		assertEquals("Canvas sneaker for $30.00", share.getStringExtra("Title"));
		ShareActivity chooser = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		Intent sent = shadowOf(chooser).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void commentsListReplyAndDeleteOwn() throws Exception {
		startHome();
		// A comment sent as tok-bob is placed on the server before the screen opens, so the list
		// starts with one comment by another user.
		HttpClient.request(home, AppConfig.getBaseUrl(home, "") + "/weshop/shop/WsCommentSend.json?ShopID=1&RecID=1&Content=They+fit+well.&loginstr=tok-bob", 0, true, false);
		WeShopDetailPageView d = openFromHome("ItemID=1");
		tap(d, R.id.detail_tab_comments);
		ListView list = WeShopDetailPageView.getListView(d);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("They fit well.", text(list.getChildAt(0), R.id.tv_comment_content));
		// The delete control is GONE on another user's comment.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_delete_comment).getVisibility());

		// Reply prefills the input with @, the author's name and a colon. The text appended after
		// it is sent as one comment, and the server records user 2 as the reply target.
		list.getChildAt(0).findViewById(R.id.iv_comment_reply).performClick();
		assertEquals("@bob:", WeShopDetailPageView.getCommentInput(d).getText().toString());
		WeShopDetailPageView.getCommentInput(d).append("Thanks!");
		tap(d, R.id.detail_comment_send);
		// The new comment is at row 0 on screen and at index 0 on the server, so both list newest
		// first.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("@bob:Thanks!", text(list.getChildAt(0), R.id.tv_comment_content));
		assertEquals("@bob:Thanks!", serverItem().getJSONArray("Comments").getJSONObject(0).getString("Content"));
		assertEquals(2, serverItem().getJSONArray("Comments").getJSONObject(0).getLong("ReplyUserID"));

		list.getChildAt(0).findViewById(R.id.tv_delete_comment).performClick();
		waitFor(() -> {
			// Each poll idles the main looper by 100 ms, so delayed work posted after the delete
			// gets to run before the count is checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return list.getAdapter().getCount() == 1;
		});
		// Only the other user's comment is left on the server.
		assertEquals(1, serverItem().getJSONArray("Comments").length());

		// Someone else's comment: the server refuses and the code's dialog says so.
		list.getChildAt(0).findViewById(R.id.tv_delete_comment).performClick();
		assertEquals("Only your own comments can be deleted.", message());
	}

	/** The carousel threads running now. */
	private static java.util.Set<Thread> carousels() {
		// Finds threads by their stack frames rather than their names: any thread with a frame
		// whose class name ends in DetailAutoScrollRunnable. The result is a snapshot taken at
		// call time.
		java.util.Set<Thread> threads = new java.util.HashSet<>();
		Thread.getAllStackTraces().forEach((t, stack) -> {
			if (java.util.Arrays.stream(stack).anyMatch(e -> e.getClassName().endsWith("DetailAutoScrollRunnable")))
				threads.add(t);
		});
		return threads;
	}

	/** Not logged in, as after a logout: the login check's pool thread ends with it, and closing the screen ends the carousel. */
	@Test
	public void theLoginChecksAndTheCarouselsThreadsEnd() {
		startHome();
		// The flag is cleared so the screen's login check runs as for a user who is not logged in.
		MyApplication.isLoggedIn = false;
		// Pools made from here on are numbered above this one.
		int mark = Integer.parseInt(java.util.concurrent.Executors.defaultThreadFactory().newThread(() -> { }).getName().split("-")[1]);
		// Carousel threads left by earlier screens are recorded, so that only this screen's thread
		// is counted.
		java.util.Set<Thread> before = carousels();
		ActionItem item = new ActionItem();
		item.actionId = 201;
		item.actionParam = "ItemID=1";
		DialogUtil.handleAction(home, item, null);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		org.robolectric.android.controller.ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		// Waits until no thread of a pool numbered above the mark is alive, which means the login
		// check's pool has ended.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().matches("pool-\\d+-.*") && Integer.parseInt(t.getName().split("-")[1]) > mark));
		java.util.Set<Thread> mine = carousels();
		mine.removeAll(before);
		// Exactly one new carousel thread belongs to this screen.
		assertEquals(1, mine.size());
		// Pausing, stopping and destroying the screen must end that thread. The test then waits
		// for it to stop being alive.
		screen.pause().stop().destroy();
		waitFor(() -> !mine.iterator().next().isAlive());
	}
}
