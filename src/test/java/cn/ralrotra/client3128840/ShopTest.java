/*
 * Each test logs in through TestSupport, starts main, waits for its start list, then hands a
 * hand-built ActionItem to DialogUtil.handleAction and builds the BaseActivity that this starts.
 * The screen under test is always the first child of that activity's container. The comment screen
 * is driven through its view's static accessors and fixed child positions, and its contents are
 * checked against what the stub server returns, including comments posted to the server directly.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralrotra.client3128840.view.WeShopCommentListView;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;
import cn.ralrotra.client3128840.view.WeShopShopHomeView;
import unnamed.ActionItem;
import unnamed.AppConfig;
import unnamed.CommentItem;
import unnamed.DialogUtil;
import unnamed.HttpClient;

/** The shop home (202) and the shop comments (204). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * This field is kept after open so that a test can later use the start activity as the context
	 * for a direct server request.
	 */
	private main home;

	/** Starts main logged in, runs the item through the dispatcher and shows the screen it starts. */
	private BaseActivity open(String login, int actionId, String param) {
		startWithLogin(login);
		home = Robolectric.buildActivity(main.class).setup().get();
		// The start list gets an adapter only once the start page has loaded, so the action is
		// dispatched after that.
		waitFor(() -> ((ListView) home.findViewById(R.id.simple_list)).getAdapter() != null);
		ActionItem item = new ActionItem();
		item.actionId = actionId;
		item.actionParam = param;
		DialogUtil.handleAction(home, item, null);
		return started(home);
	}

	private static BaseActivity started(android.app.Activity from) {
		// Peeking waits without consuming the intent; the get that follows removes it, so a later
		// call sees only a later start.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(BaseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private WeShopCommentListView comments(String login, String param) {
		WeShopCommentListView v = (WeShopCommentListView) open(login, 204, param).container.getChildAt(0);
		// The list is read only after the loading dialog has closed, that is, after the first page
		// of comments arrived.
		waitFor(() -> !WeShopCommentListView.getProgressDialog(v).isShowing());
		return v;
	}

	private static String comment(WeShopCommentListView v, int position) {
		return ((CommentItem) WeShopCommentListView.getAdapter(v).getItem(position)).content;
	}

	private static void send(WeShopCommentListView v, String text) {
		// The send button is found by position: the view's third child is the input row and that
		// row's second child is the button, so reordering the layout breaks these helpers.
		WeShopCommentListView.getCommentInput(v).setText(text);
		((android.view.ViewGroup) v.getChildAt(2)).getChildAt(1).performClick();
	}

	@Test
	public void shopHomeShowsGoodsTwoARowPagesAndOpensGoods() {
		BaseActivity a = open("tok-alice", 202, "ShopID=1");
		WeShopShopHomeView v = (WeShopShopHomeView) a.container.getChildAt(0);
		assertEquals("Bob's Corner", ((TextView) v.getChildAt(0)).getText().toString());
		ListView list = (ListView) v.getChildAt(2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Canvas bag", text(row, R.id.shop_home_right_title));
		assertEquals("$15.00", text(row, R.id.shop_home_right_price));

		// The end of the first page's two rows loads the second page.
		shadowOf(list).getOnScrollListener().onScroll(list, 0, 2, 2);
		waitFor(() -> list.getAdapter().getCount() == 3);
		row = list.getAdapter().getView(2, null, list);
		assertEquals("Shoe laces", text(row, R.id.shop_home_left_title));
		// Each row pairs up to two goods; the third row holds only one, so its right half is
		// INVISIBLE and still takes its space.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.shop_home_right).getVisibility());

		list.getAdapter().getView(0, null, list).findViewById(R.id.shop_home_left).performClick();
		WeShopDetailPageView d = (WeShopDetailPageView) started(a).container.getChildAt(0);
		assertEquals("Canvas sneaker", text(d, R.id.detail_title));
	}

	@Test
	public void commentsFilterOwnSendAndReloadOnResult222() throws Exception {
		WeShopCommentListView v = comments("tok-alice", "&ShopID=1&RecID=0");
		assertEquals(3, WeShopCommentListView.getAdapter(v).getCount());
		assertEquals("@alice: Mine too.", comment(v, 0));

		send(v, "Nice shop.");
		// Sending puts the new comment first: 3 rows become 4, the new text sits at position 0 and
		// the input is cleared.
		waitFor(() -> WeShopCommentListView.getAdapter(v).getCount() == 4);
		assertEquals("Nice shop.", comment(v, 0));
		assertEquals("", WeShopCommentListView.getCommentInput(v).getText().toString());

		// A comment from another login is posted straight to the server, so only a reload can show
		// it; result code 222 on the activity's result listener triggers that reload, taking the
		// list from 4 to 5 with the new comment first.
		HttpClient.request(home, AppConfig.getBaseUrl(home, "") + "/weshop/shop/WsCommentSend.json?ShopID=1&RecID=0&Content=Agreed.&loginstr=tok-bob", 0, false, false);
		WeShopCommentListView.getActivity(v).resultListener.onActivityResult(0, 222, null);
		waitFor(() -> WeShopCommentListView.getAdapter(v).getCount() == 5);
		assertEquals("Agreed.", comment(v, 0));

		// The own filter keeps this login's two comments, the earlier one and the one just sent,
		// while the total count stays at 5.
		WeShopCommentListView.getSelfButton(v).performClick();
		waitFor(() -> WeShopCommentListView.getAdapter(v).getCount() == 2);
		assertEquals("Nice shop.", comment(v, 0));
		assertEquals(2, WeShopCommentListView.getSelfCount(v));
		assertEquals(5, WeShopCommentListView.getTotalCount(v));
	}

	/** Bob has no comments on shop 2: the own filter toasts and keeps the list; an empty comment is refused. */
	@Test
	public void noOwnCommentsToastsAndAnEmptyCommentIsRefused() {
		WeShopCommentListView v = comments("tok-bob", "&ShopID=2&RecID=0");
		WeShopCommentListView.getSelfButton(v).performClick();
		waitFor(() -> "No more comments.".equals(ShadowToast.getTextOfLatestToast()));
		// With nothing to show, the filter closes its loading dialog and leaves the single row in
		// place.
		assertFalse(WeShopCommentListView.getProgressDialog(v).isShowing());
		assertEquals(1, WeShopCommentListView.getAdapter(v).getCount());

		send(v, "");
		// ProgressDialog extends AlertDialog, so progress dialogs are excluded in order to wait
		// for the message dialog itself.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals("The comment is empty.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(1, WeShopCommentListView.getAdapter(v).getCount());
	}

	/** A login the server does not know: it refuses the list, and the loading dialog closes. */
	@Test
	public void aRefusedListClosesTheLoadingDialog() {
		startWithLogin("tok-unknown");
		ActionItem item = new ActionItem();
		item.actionId = 204;
		item.actionParam = "&ShopID=1&RecID=0";
		// This activity is built directly with the ActionItem extra rather than through main, so
		// no start page is loaded for the unknown login.
		BaseActivity a = Robolectric.buildActivity(BaseActivity.class, new android.content.Intent().putExtra("ActionItem", item)).setup().get();
		WeShopCommentListView v = (WeShopCommentListView) a.container.getChildAt(0);
		waitFor(() -> !WeShopCommentListView.getProgressDialog(v).isShowing());
		assertEquals(0, WeShopCommentListView.getAdapter(v).getCount());
	}
}
