/*
 * Drives the orders screens through Robolectric. Each test logs in, has DialogUtil.handleAction
 * dispatch an ActionItem, builds a BaseActivity from the Intent that dispatch started, and polls
 * with waitFor until the asynchronous load has landed. The helpers share one pattern: open
 * dispatches and builds, while opened and startedItem consume the next started Intent from the
 * shadow. The orders, detailList and status helpers then read the loaded views. Expected counts,
 * texts and messages are the server's answers for Alice's orders. Tests that cancel or receive an
 * order read the state those steps leave on the server.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;
import unnamed.ActionItem;
import unnamed.AppConfig;
import unnamed.DialogUtil;
import unnamed.HttpClient;
import unnamed.OrderCountResponse;
import unnamed.OrderListAdapter;

/** My orders (232), order detail (206), logistics (207) and the order counts, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	/**
	 * Sets the in-memory login string and the stored login to the same token before building a
	 * plain BaseActivity to dispatch from. failuresShowTheServersMessage later clears only
	 * AppConfig.loginStr to have the list refused.
	 */
	private static BaseActivity launcher() {
		AppConfig.loginStr = "tok-alice";
		startWithLogin("tok-alice");
		return Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	/** The screen that the dispatcher opens for the item, built from the Intent it started. */
	private static BaseActivity open(Activity from, int id, String param) {
		ActionItem item = new ActionItem();
		item.actionId = id;
		item.actionParam = param;
		DialogUtil.handleAction(from, item, null);
		// The new screen is not built by the dispatcher here but from the Intent it starts on the
		// given activity.
		return opened(from);
	}

	private static BaseActivity opened(Activity from) {
		// Peeking first and only then taking with get removes exactly one Intent from the shadow's
		// queue. Successive calls on the same activity therefore get the screens in the order they
		// were started.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(BaseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static ActionItem startedItem(Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		// Reads only the ActionItem extra without building the screen, for checking which action a
		// button dispatched. The Intent is still consumed, so the next call sees the following
		// start.
		return (ActionItem) shadowOf(from).getNextStartedActivity().getSerializableExtra("ActionItem");
	}

	private static OrderListAdapter orders(BaseActivity a) {
		// The order list view is the container's first child. Its adapter is read only once it
		// exists and no page is loading, so counts are never taken mid-load.
		WeShopMyOrderView v = (WeShopMyOrderView) a.container.getChildAt(0);
		waitFor(() -> WeShopMyOrderView.getAdapter(v) != null && !WeShopMyOrderView.isLoading(v));
		return WeShopMyOrderView.getAdapter(v);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ListView detailList(BaseActivity a) {
		ListView list = (ListView) a.findViewById(R.id.orders_detail_list);
		// The detail list gets an adapter only after the order detail has loaded, which is why
		// tests call this before reading the status or the action buttons.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static String status(BaseActivity a) {
		return ((TextView) a.findViewById(R.id.orders_detail_status)).getText().toString();
	}

	/** The message dialog shown last (not a progress dialog); it is then forgotten. */
	private static AlertDialog shownDialog() {
		// ProgressDialog is a subclass of AlertDialog, so both checks are needed to skip a loading
		// spinner and wait for the message dialog itself.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Resetting clears the latest-dialog record, so the next call cannot return this same
		// dialog again and waits for a new one.
		ShadowDialog.reset();
		return dialog;
	}

	private static String dialogMessage() {
		return shadowOf(shownDialog()).getMessage().toString();
	}

	@Test
	public void eachFilterListsItsOrders() {
		BaseActivity from = launcher();
		// Pairs of FilterType and the number of rows the first load should hold. FilterType=0
		// gives 20, while scrollingToTheEndLoadsTheNextPage reaches 23 only after scrolling.
		int[][] counts = { { 0, 20 }, { 3, 3 }, { 4, 2 }, { 5, 2 }, { 6, 2 }, { 8, 1 } };
		for (int[] c : counts)
			assertEquals("FilterType=" + c[0], c[1], orders(open(from, 232, "FilterType=" + c[0])).getCount());
		// Row 0 of the unpaid list. The expected texts show which view id carries which field: the
		// status lands in order_price, the amount in order_shop and the item count in order_total.
		OrderListAdapter toPay = orders(open(from, 232, "FilterType=3"));
		View row = toPay.getView(0, null, null);
		assertEquals("Bob's Corner", text(row, R.id.order_title));
		assertEquals("Waiting for payment", text(row, R.id.order_price));
		assertEquals("¥34.00", text(row, R.id.order_shop));
		assertEquals("2 items", text(row, R.id.order_total));
		assertEquals("Pay", text(row, R.id.first_action_button));
		assertEquals("Cancel order", text(row, R.id.second_action_button));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		BaseActivity a = open(launcher(), 232, "FilterType=0");
		OrderListAdapter adapter = orders(a);
		ListView list = WeShopMyOrderView.getListView((WeShopMyOrderView) a.container.getChildAt(0));
		// Scrolls half a list height at a time until the last row is visible. The 50-step cap
		// means a list that never reaches its end fails at the wait below instead of looping
		// forever.
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
			list.scrollListBy(list.getHeight() / 2);
		// The next page adds 3 orders to the first 20.
		waitFor(() -> adapter.getCount() == 23);
	}

	@Test
	public void confirmedRowActionChangesTheOrderAndTheListReloadsOnReturn() {
		BaseActivity list = open(launcher(), 232, "FilterType=5");
		OrderListAdapter adapter = orders(list);
		// On a FilterType=5 row, the second action button asks for confirmation before doing
		// anything.
		adapter.getView(0, null, null).findViewById(R.id.second_action_button).performClick();
		AlertDialog confirm = shownDialog();
		assertEquals("Please confirm: Confirm receipt", shadowOf(confirm).getMessage().toString());
		// Confirming does not change the order from the list. It opens the detail screen with
		// Op=receive in its parameters, checked next.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		BaseActivity detail = opened(list);
		assertEquals("OrderID=18&Op=receive&itemid=1&OID=18", detail.actionItem.actionParam);
		detailList(detail);
		// The detail loads after the receive operation, so it already shows the order's new
		// status.
		assertEquals("Bob's Corner  Waiting for evaluation", status(detail));
		// Hands the detail's result back to the list under request code 60234. The list then
		// reloads and the FilterType=5 list drops from 2 orders to 1.
		shadowOf(list).callOnActivityResult(60234, shadowOf(detail).getResultCode(), null);
		waitFor(() -> WeShopMyOrderView.getAdapter((WeShopMyOrderView) list.container.getChildAt(0)).getCount() == 1);
	}

	@Test
	public void cancelInTheDetailRefreshesThatDetail() {
		BaseActivity a = open(launcher(), 206, "OrderID=22");
		detailList(a);
		((ViewGroup) a.findViewById(R.id.orders_detail_actions)).getChildAt(1).performClick();
		// The second detail button of order 22 cancels in place. The status refreshes, no screen
		// is started, and the detail sets result code 60235 for whoever opened it.
		waitFor(() -> status(a).endsWith("Cancelled"));
		assertNull(shadowOf(a).peekNextStartedActivity());
		assertEquals(60235, shadowOf(a).getResultCode());
	}

	@Test
	public void detailShowsTheOrderAndItsButtonsOpenTheirScreens() {
		BaseActivity from = launcher();
		BaseActivity a = open(from, 206, "OrderID=16");
		ListView list = detailList(a);
		// Three rows: the goods row at position 1 and the summary row at position 2 are read
		// below, and position 0 is not checked.
		assertEquals(3, list.getAdapter().getCount());
		View goods = list.getAdapter().getView(1, null, list);
		assertEquals("Tea mug", text(goods, R.id.product_name));
		assertEquals("Gift", text(goods, R.id.special_product_label));
		assertEquals("x3", text(goods, R.id.product_quantity));
		View summary = list.getAdapter().getView(2, null, list);
		assertEquals("¥40.00", text(summary, R.id.order_detail_total));
		assertEquals("¥2.00", text(summary, R.id.order_detail_discount));
		assertEquals("¥5.00", text(summary, R.id.order_detail_freight));
		assertTrue(((TextView) a.findViewById(R.id.orders_detail_receiver)).getText().toString().contains("1 Garden Road"));
		// Each click starts one screen. startedItem consumes it, so each assertion sees only the
		// start that click caused.
		goods.findViewById(R.id.product_action_2).performClick();
		assertEquals(209, startedItem(a).actionId);
		goods.performClick();
		assertEquals(201, startedItem(a).actionId);
		ViewGroup buttons = (ViewGroup) a.findViewById(R.id.orders_detail_actions);
		buttons.getChildAt(1).performClick();
		assertEquals(208, startedItem(a).actionId);
		// On order 23, the first detail button starts the pay list (214).
		BaseActivity toPay = open(from, 206, "OrderID=23");
		detailList(toPay);
		((ViewGroup) toPay.findViewById(R.id.orders_detail_actions)).getChildAt(0).performClick();
		assertEquals(214, startedItem(toPay).actionId);
	}

	@Test
	public void detailReloadsWhenAScreenItOpenedChangedTheOrder() throws Exception {
		BaseActivity a = open(launcher(), 206, "OrderID=22");
		detailList(a);
		// Cancels order 22 on the server directly, outside the open detail. The screen can only
		// show the new status by loading again.
		HttpClient.request(a, AppConfig.getBaseUrl(a, "") + "/weshop/order/WsOrderDetail.json?OrderID=22&Op=cancel" + AppConfig.getCommonParams(a), 0, true, false);
		// Request code 60234 with result 60235 makes the detail reload, as the status wait then
		// shows.
		shadowOf(a).callOnActivityResult(60234, 60235, null);
		waitFor(() -> status(a).endsWith("Cancelled"));
	}

	@Test
	public void logisticsAreLabelledByDayNewestFirst() throws Exception {
		BaseActivity a = open(launcher(), 207, "OrderID=18");
		ListView list = (ListView) a.findViewById(R.id.orders_logistic_list);
		// Order 18 has five logistics rows.
		waitFor(() -> list.getAdapter().getCount() == 5);
		long day = 24 * 3600 * 1000L;
		// Expected day label per row, computed from the current clock. Today's first row shows
		// today's MM-dd and the second row hides its label. The third row reads Yesterday, and the
		// older rows show their MM-dd date.
		String[] labels = { new SimpleDateFormat("MM-dd").format(new Date()), "", "Yesterday",
				new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() - 7 * day)),
				new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() - 14 * day)) };
		for (int i = 0; i < 5; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals("row " + i, labels[i], text(row, R.id.dateText));
			// An empty label means the view is GONE rather than shown blank.
			assertEquals(labels[i].isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.dateText).getVisibility());
		}
		assertEquals("00:00", text(list.getAdapter().getView(0, null, list), R.id.timeText));
		assertEquals("At the door", text(list.getAdapter().getView(0, null, list), R.id.contentText));
		// Elapsed time runs from 09:00 fourteen days ago, the oldest row. At 15:30 today,
		// since/day is 14 and since/3600000 is 342; subtracting 14*24 leaves 6, so the text reads
		// 14 days 6 hours.
		long since = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 14 * day)) + " 09:00:00").getTime();
		assertEquals("On the way for " + since / day + " days " + (since / 3600000 - since / day * 24) + " hours",
				((TextView) a.findViewById(R.id.orders_logistic_elapsed)).getText().toString());
	}

	@Test
	public void orderCountsFollowTheServer() throws Exception {
		BaseActivity from = launcher();
		// Calls the counts endpoint directly, outside any screen, with the common parameters
		// appended to the query.
		String url = AppConfig.getBaseUrl(from, "") + "/weshop/order/wsordernumber.json?" + AppConfig.getCommonParams(from);
		OrderCountResponse counts = new OrderCountResponse(HttpClient.request(from, url, 0, true, false));
		// The five counts equal, in order, the list counts for FilterType 3, 4, 5, 6 and 8 checked
		// in eachFilterListsItsOrders.
		assertEquals("3 2 2 2 1", counts.firstCount + " " + counts.secondCount + " " + counts.thirdCount + " " + counts.fourthCount + " " + counts.fifthCount);
		// Loading a detail with Op=cancel cancels order 21 on the way. The first count then drops
		// from 3 to 2.
		detailList(open(from, 206, "OrderID=21&Op=cancel"));
		assertEquals(2, new OrderCountResponse(HttpClient.request(from, url, 0, true, false)).firstCount);
	}

	@Test
	public void failuresShowTheServersMessage() {
		BaseActivity from = launcher();
		// Order 24 has no detail and order 21's parcel has no logistics, so each screen shows the
		// server's message in a dialog.
		open(from, 206, "OrderID=24");
		assertEquals("No such order.", dialogMessage());
		open(from, 207, "OrderID=21");
		assertEquals("The parcel has not been sent yet.", dialogMessage());
		AppConfig.loginStr = "";
		// With the login string emptied, the server refuses the list. The view must still leave
		// its loading state afterwards.
		BaseActivity refused = open(from, 232, "FilterType=0");
		assertEquals("not logged in", dialogMessage());
		assertFalse(WeShopMyOrderView.isLoading((WeShopMyOrderView) refused.container.getChildAt(0)));
	}
}
