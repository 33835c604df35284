/*
 * Tests the social screens by building a bare BaseActivity host and handing
 * DialogUtil.handleAction a hand-made ActionItem. A second BaseActivity is then built from the
 * intent the host started, and its container's first child is the screen. Clicks are checked by
 * the intents they start, mostly by reading the ActionItem extra back. Data is changed directly on
 * the stub server so that reloads can be seen to pick it up. Views are reached either by their
 * shown text through find or by the views' static accessors. waitDelayed advances the paused main
 * looper so that delayed posts run.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;
import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;
import cn.ralrotra.client3128840.view.WeShopUserInfoView;
import cn.ralrotra.client3128840.view.WeiboDetailPageView;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.DensityUtil;
import unnamed.DialogUtil;
import unnamed.FeedItemInfo;
import unnamed.PageList;

/** User home, friend feed, shop personal centre, person and post detail. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	/**
	 * These tests never start main, so besides the saved login the static AppConfig.loginStr is
	 * set here as well.
	 */
	private static void login(String loginStr) {
		startWithLogin(loginStr);
		AppConfig.loginStr = loginStr;
	}

	private static Intent next(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// The intent is peeked until one arrives and then taken off the queue, so each call
		// returns each start only once.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The screen the dispatcher opens for the item, as from the start page. */
	private static BaseActivity dispatch(int id, String param, String extra) {
		// A host built without an intent only serves as the context that starts the screen; the
		// screen itself is built from the intent the host records.
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ActionItem item = new ActionItem();
		item.actionId = id;
		item.actionParam = param;
		item.extraParams = extra;
		DialogUtil.handleAction(host, item, null);
		return Robolectric.buildActivity(BaseActivity.class, next(host)).setup().get();
	}

	private static View screen(BaseActivity a) {
		return a.container.getChildAt(0);
	}

	/** The first view under root that shows the text. */
	private static TextView find(View root, String text) {
		// The search is depth-first in child order with exact string equality, and it returns null
		// when nothing matches.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return (TextView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static String string(BaseActivity a, int id) {
		return a.getString(id);
	}

	private static ActionItem opened(Intent intent) {
		return (ActionItem) intent.getSerializableExtra("ActionItem");
	}

	/** Runs the main looper, its delayed posts included, until the condition holds. */
	private static void waitDelayed(java.util.function.BooleanSupplier condition) {
		waitFor(() -> {
			// Each poll moves the main looper's clock on by 500 ms, so work posted with a delay
			// runs before the condition is checked again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return condition.getAsBoolean();
		});
	}

	private static void touch(View v, int action, int y) {
		// Builds one event at x 50 and the given y, with down and event times both set to now and
		// meta state 0; the tests drag only along y.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0));
	}

	@Test
	public void ownHomeShowsProfilePicturesAndOpensEachOrderFilter() {
		login("tok-alice");
		BaseActivity home = dispatch(200009, "", "");
		WeShopUserInfoView view = (WeShopUserInfoView) screen(home);
		assertEquals("alice", WeShopUserInfoView.getUserInfo(view).name);
		assertTrue(find(view, "alice") != null);
		// The first picture opens full size in the picture dialog.
		ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) WeShopUserInfoView.getAvatarView(view).getParent().getParent()).getChildAt(1)).getChildAt(0);
		assertEquals(2, row.getChildCount());
		row.getChildAt(0).performClick();
		Intent picture = next(home);
		assertEquals("cn.ralrotra.client3128840.ImageViewDialogActivity", picture.getComponent().getClassName());
		assertEquals("/img/banner.png", picture.getStringExtra("SourceID"));
		// This empties the queue of for-result starts, so each peek in the loop below sees only
		// the start caused by that iteration's click.
		while (shadowOf(home).getNextStartedActivityForResult() != null)
			;
		// Each order state opens my orders (232) with its filter, for a result.
		String[] labels = { "To pay", "To ship", "To receive", "To review", "Disputes" };
		String[] filters = { "FilterType=3", "FilterType=4", "FilterType=5", "FilterType=6", "FilterType=8" };
		for (int i = 0; i < labels.length; i++) {
			((View) find(view, labels[i]).getParent()).performClick();
			waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
			assertEquals(60234, shadowOf(home).peekNextStartedActivityForResult().requestCode);
			Intent orders = shadowOf(home).getNextStartedActivityForResult().intent;
			assertEquals(232, opened(orders).actionId);
			assertEquals(filters[i], opened(orders).actionParam);
		}
	}

	@Test
	public void settingsOpenTheOptionsMenuWhoseLogoutClosesTheHome() {
		login("tok-alice");
		BaseActivity home = dispatch(200009, "", "");
		find(screen(home), string(home, R.string.social_settings)).performClick();
		Intent options = next(home);
		assertEquals(OptionListActivity.class.getName(), options.getComponent().getClassName());
		assertTrue(options.getBooleanExtra("isFromUserInfo", false));
		// The getter's default is true, so reading false proves the extra was put as false rather
		// than left out.
		assertEquals(false, options.getBooleanExtra("HideAccount", true));
		// Delivering result 10099 with isFromUserInfo set must make the home finish.
		home.resultListener.onActivityResult(60234, 10099, new Intent().putExtra("isFromUserInfo", true));
		assertTrue(home.isFinishing());
	}

	@Test
	public void hpUidNamesTheUserAndHidesTheOrders() {
		login("tok-alice");
		WeShopUserInfoView view = (WeShopUserInfoView) screen(dispatch(200009, "", "&hpUid=2"));
		assertEquals("bob", WeShopUserInfoView.getUserInfo(view).name);
		// The orders section is the first count view's great-grandparent; on another user's home
		// it is GONE.
		assertEquals(View.GONE, ((View) WeShopUserInfoView.getFirstCountView(view).getParent().getParent().getParent()).getVisibility());
	}

	@Test
	public void theMeTabOfAnotherUsersHomeLoadsTheOwnHomeIntoTheFrame() {
		login("tok-alice");
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		PageList tabs = new PageList();
		ActionItem bob = new ActionItem();
		bob.actionId = 200009;
		bob.extraParams = "&hpUid=2";
		ActionItem me = new ActionItem();
		me.actionId = 200009;
		tabs.items.add(bob);
		tabs.items.add(me);
		// The frame opens on the first tab, the other user's home, and the tab list carries the
		// own home as its second item.
		DialogUtil.handleAction(host, bob, new FeedItemInfo(true, tabs, null));
		BaseActivity frame = Robolectric.buildActivity(BaseActivity.class, next(host)).setup().get();
		assertEquals("bob", WeShopUserInfoView.getUserInfo((WeShopUserInfoView) screen(frame)).name);
		frame.selectTab(1, false);
		// Selecting the second tab replaces the frame's screen, so the wait tolerates an empty
		// container until the own home appears.
		waitFor(() -> screen(frame) != null && "alice".equals(WeShopUserInfoView.getUserInfo((WeShopUserInfoView) screen(frame)).name));
	}

	@Test
	public void homeWithoutLoginShowsTheServersMessage() {
		login("");
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ActionItem item = new ActionItem();
		item.actionId = 200009;
		DialogUtil.handleAction(host, item, null);
		// ProgressDialog is a subclass of AlertDialog, so it is excluded in order to wait for the
		// dialog that carries the server's text.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals("not logged in", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void pullingDownReloadsAndTheHeaderSlidesBack() throws Exception {
		login("tok-alice");
		BaseActivity home = dispatch(200009, "", "");
		WeShopUserInfoView view = (WeShopUserInfoView) screen(home);
		// The name changes on the server; the pulled page shows the new one.
		unnamed.HttpClient.request(home, AppConfig.getBaseUrl(home, "") + "/passport/UserNameEdit.json?OldUserName=alice&NewUserName=alicia" + AppConfig.getCommonParams(home), 0, false, false);
		// The header rests at a negative top margin of 150 dp, converted to pixels, which keeps it
		// above the visible area.
		int rest = -DensityUtil.dipToPx(home, 150);
		touch(view, MotionEvent.ACTION_DOWN, 100);
		// Down at y 100 and a move to y 300 make a 200-pixel drag; the progress view shows and the
		// margin rises by 100 above rest.
		touch(view, MotionEvent.ACTION_MOVE, 300);
		assertEquals(View.VISIBLE, WeShopUserInfoView.getProgressView(view).getVisibility());
		assertEquals(rest + 100, ((LinearLayout.LayoutParams) WeShopUserInfoView.getShopInfo(view).getLayoutParams()).topMargin);
		touch(view, MotionEvent.ACTION_UP, 300);
		// Releasing reloads the page, so the renamed user appears and the header slides back to
		// its resting margin; the wait needs both at once.
		waitFor(() -> "alicia".equals(WeShopUserInfoView.getUserInfo(view).name)
				&& ((LinearLayout.LayoutParams) WeShopUserInfoView.getShopInfo(view).getLayoutParams()).topMargin == rest);
		assertEquals(View.GONE, WeShopUserInfoView.getProgressView(view).getVisibility());
	}

	@Test
	public void latestEntryOpensItsPartsAndTheSectionsMoreOpensTheShopHome() {
		login("tok-alice");
		BaseActivity home = dispatch(200009, "", "");
		View view = screen(home);
		find(view, string(home, R.string.social_more)).performClick();
		// The section's more text opens shop home 202 with ShopID=1. The goods entry opens its
		// item. The home link starts a screen with the user object and the hpUid in PlusParams.
		ActionItem shop = opened(next(home));
		assertEquals(202, shop.actionId);
		assertEquals("ShopID=1", shop.actionParam);
		find(view, "Tea mug").performClick();
		assertEquals("ItemID=2", opened(next(home)).actionParam);
		find(view, "Bob's home").performClick();
		Intent bobsHome = next(home);
		assertEquals("bob", ((unnamed.UserInfoResponse) bobsHome.getSerializableExtra("UserInfo")).name);
		assertEquals("&hpUid=2", bobsHome.getStringExtra("PlusParams"));
	}

	@Test
	public void friendFeedPagesDropsEmptySharesRefreshesAndOpensAnEntry() {
		login("tok-alice");
		BaseActivity feed = dispatch(262, "", "");
		WeShopFriendDynamicView view = (WeShopFriendDynamicView) screen(feed);
		assertEquals(20, WeShopFriendDynamicView.getItems(view).size());
		ListView list = WeShopFriendDynamicView.getListView(view);
		// Position 20 is the footer after page 1's 20 entries; this view is kept and its text read
		// again after each load.
		TextView more = (TextView) list.getAdapter().getView(20, null, list);
		assertEquals(string(feed, R.string.social_more), more.getText().toString());
		more.performClick();
		// Page 2 holds three entries; the shared card that lost its card is left out.
		waitDelayed(() -> WeShopFriendDynamicView.getItems(view).size() == 22);
		assertEquals(string(feed, R.string.social_no_more), more.getText().toString());
		list.getAdapter().getView(0, null, list).performClick();
		ActionItem entry = opened(next(feed));
		assertEquals(221, entry.actionId);
		assertEquals("WeiboID=24", entry.actionParam);
		find(view, string(feed, R.string.social_refresh)).performClick();
		// Refresh drops page 2 and loads page 1 again, which gives 20 entries, page index 1 and a
		// footer offering more again.
		waitDelayed(() -> WeShopFriendDynamicView.getItems(view).size() == 20);
		assertEquals(1, WeShopFriendDynamicView.getPageIndex(view));
		assertEquals(string(feed, R.string.social_more), more.getText().toString());
	}

	@Test
	public void aFeedRowCountsThePostsStoredComments() {
		login("tok-bob");
		ListView list = WeShopFriendDynamicView.getListView((WeShopFriendDynamicView) screen(dispatch(262, "", "")));
		// The second user's feed row 1 must show the count of comments the post has stored.
		assertTrue(find(list.getAdapter().getView(1, null, list), "7 comments") != null);
	}

	@Test
	public void personalCentreFavouriteCountFollowsTheServerAndRowsOpenTheirGoods() throws Exception {
		login("tok-alice");
		BaseActivity centre = dispatch(203, "&hpUid=2", "");
		WeShopPersonalCenterView view = (WeShopPersonalCenterView) screen(centre);
		assertTrue(find(view, "Bob's Workshop") != null);
		TextView count = WeShopPersonalCenterView.getFavoriteCountView(view);
		assertEquals("Favourites: 0", count.getText().toString());
		WeShopPersonalCenterView.getFavoriteButton(view).performClick();
		waitFor(() -> count.getText().toString().equals("Favourites: 1"));
		assertEquals(string(centre, R.string.favorite_on), WeShopPersonalCenterView.getFavoriteButton(view).getText().toString());
		// Asking the server directly confirms the count is stored, not only shown.
		assertEquals(1, ApiClient.getHomePage(centre, "&hpUid=2", 1, 20).shopState.favoriteCount);
		// Back from the goods a row opened, the page is loaded again.
		ListView list = (ListView) ((ViewGroup) view).getChildAt(2);
		View row = list.getAdapter().getView(1, null, list);
		((View) find(row, "Canvas sneaker").getParent()).performClick();
		assertEquals("ItemID=1", opened(next(centre)).actionParam);
		// Calling the activity's refresh callback shows the loading view until the reload ends.
		centre.refreshCallback.onRefresh();
		assertEquals(View.VISIBLE, WeShopPersonalCenterView.getLoadingView(view).getVisibility());
		waitFor(() -> WeShopPersonalCenterView.getLoadingView(view).getVisibility() == View.GONE);
	}

	@Test
	public void postListsItsCommentsPageByPageAndShares() {
		login("tok-alice");
		BaseActivity post = dispatch(221, "WeiboID=1", "");
		WeiboDetailPageView view = (WeiboDetailPageView) screen(post);
		waitFor(() -> WeiboDetailPageView.getNameView(view).getText().toString().equals("alice"));
		assertEquals("Opened my shop today.", WeiboDetailPageView.getContentTextView(view).getText().toString());
		assertEquals("Forwards:1", WeiboDetailPageView.getForwardTabView(view).getText().toString());
		WeiboDetailPageView.getCommentTabView(view).performClick();
		// Tab index 2 is the comment tab.
		waitDelayed(() -> WeiboDetailPageView.getCurrentTab(view) == 2);
		ListView list = WeiboDetailPageView.getListView(view);
		// Five comments and the row that loads the next page.
		assertEquals(6, list.getAdapter().getCount());
		// A name in a comment row opens that commenter's home, with the hpUid in extraParams.
		list.getAdapter().getView(0, null, list).findViewById(R.id.name).performClick();
		assertEquals("&hpUid=2", opened(next(post)).extraParams);
		// The last row loads the next page, which takes the count from 6 to 7.
		list.getAdapter().getView(5, null, list).performClick();
		waitDelayed(() -> list.getAdapter().getCount() == 7);
		WeiboDetailPageView.getShareButton(view).performClick();
		Intent share = next(post);
		assertEquals("A post by alice", share.getStringExtra("Title"));
		assertEquals("Opened my shop today.", share.getStringExtra("Description"));
		WeiboDetailPageView.getCommentButton(view).performClick();
		// The comment button starts an item whose actionParam carries toUID=1.
		assertEquals("&toUID=1", opened(next(post)).actionParam);
	}

	@Test
	public void aForwardShowsTheForwardedPostAndAPictureOpensFullSize() {
		login("tok-alice");
		BaseActivity forward = dispatch(221, "WeiboID=2", "");
		WeiboDetailPageView view = (WeiboDetailPageView) screen(forward);
		// A forward shows the forwarded post's block and hides the post's own picture.
		waitFor(() -> WeiboDetailPageView.getForwardedLayout(view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, WeiboDetailPageView.getPictureView(view).getVisibility());
		WeiboDetailPageView.getForwardedNameView(view).performClick();
		assertEquals("&hpUid=1", opened(next(forward)).extraParams);
		BaseActivity picture = dispatch(221, "WeiboID=30", "");
		WeiboDetailPageView pictureView = (WeiboDetailPageView) screen(picture);
		// The picture gets its click listener only after the post has loaded, so the wait is on
		// the listener rather than on visibility.
		waitFor(() -> WeiboDetailPageView.getPictureView(pictureView).hasOnClickListeners());
		WeiboDetailPageView.getPictureView(pictureView).performClick();
		assertEquals("/img/goods.png", next(picture).getStringExtra("SourceID"));
	}

	private static String html(View web) {
		// Reads the HTML handed to loadDataWithBaseURL, which is how these pages are shown, rather
		// than a loaded URL.
		return shadowOf((WebView) web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void personDetailShowsItsPageAndPeopleWhosePicturesAndRowsOpen() {
		login("tok-alice");
		BaseActivity person = dispatch(220, "ContentID=3", "");
		ViewGroup view = (ViewGroup) screen(person);
		// The person screen holds the page's WebView as its first child and the people list as its
		// second.
		ListView list = (ListView) view.getChildAt(1);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(html(view.getChildAt(0)).contains("Runs Alice's Corner."));
		assertEquals("Alice", person.titleText.getText().toString());
		View alice = list.getAdapter().getView(0, null, list);
		alice.findViewById(R.id.person_image).performClick();
		assertEquals("/img/banner.png", next(person).getStringExtra("SourceID"));
		alice.performClick();
		// Here the hpUid arrives in actionParam, while the post screens put it in extraParams.
		assertEquals("&hpUid=1", opened(next(person)).actionParam);
		View bob = list.getAdapter().getView(1, null, list);
		// A person without a picture has its image view GONE.
		assertEquals(View.GONE, bob.findViewById(R.id.person_image).getVisibility());
		assertEquals("Forwards:4", ((TextView) bob.findViewById(R.id.person_primary_stat)).getText().toString());
	}

	@Test
	public void postWithALinkShowsItsHtmlPageAndAFailedPageOffersReload() {
		login("tok-alice");
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ActionItem item = new ActionItem();
		item.actionId = 221;
		// The item carries a page URL in sourceId and no actionParam; the post screen loads that
		// page and takes its title from it.
		item.sourceId = "http://127.0.0.1:18080/articles/2";
		DialogUtil.handleAction(host, item, null);
		BaseActivity post = Robolectric.buildActivity(BaseActivity.class, next(host)).setup().get();
		waitFor(() -> post.titleText.getText().toString().equals("Second article"));
		assertTrue(html(((ViewGroup) screen(post)).getChildAt(0)).contains("More to read."));
		// No such page: the answer's message with reload, which asks again.
		BaseActivity missing = dispatch(220, "ContentID=99", "");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("no such article", shadowOf(failed).getTitle().toString());
		// Clearing the recorded dialogs makes the next wait pass only for a dialog shown after
		// reload is clicked.
		ShadowDialog.reset();
		// Item 0 of the failure dialog is reload, which asks for the page again and shows a new
		// dialog.
		shadowOf(failed).clickOnItem(0);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}
}
