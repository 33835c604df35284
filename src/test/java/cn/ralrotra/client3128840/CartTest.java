/*
 * Exercises the cart and buy-now screens end to end against StubServer. Screens are opened through
 * dispatch, which lets DialogUtil.handleAction start the screen from a bare host and then builds
 * the started intent as a real BaseActivity. Receiver screens are answered by feeding a
 * ReceiverInfo back as an activity result, and discounts are chosen through pick on the latest
 * dialog. Addresses are created over HTTP by newAddress, and placed orders are checked by reading
 * them back from StubServer with the ids handed to the pay screen.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.DialogUtil;
import unnamed.HttpClient;
import unnamed.ReceiverAddress;
import unnamed.ReceiverInfo;

/** The cart (250) and buy now (230): counts, discounts, receiver, shipping and placing the orders. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
	/**
	 * Logs the token in and makes AppConfig send it, so both agree on the user.
	 */
	private static void login(String loginStr) {
		startWithLogin(loginStr);
		AppConfig.loginStr = loginStr;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls give successive
	 * starts; the wait covers starts that follow a server answer.
	 */
	private static Intent next(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static int id(Intent intent) {
		return ((ActionItem) intent.getSerializableExtra("ActionItem")).actionId;
	}

	/** The screen the dispatcher opens for the id, as from the start page. */
	private static BaseActivity dispatch(int id, String param) {
		// The host has no extras; it only serves as the activity that handleAction starts from.
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ActionItem item = new ActionItem();
		item.actionId = id;
		item.actionParam = param;
		DialogUtil.handleAction(host, item, null);
		return Robolectric.buildActivity(BaseActivity.class, next(host)).setup().get();
	}

	/** Bob's cart: Bob's Corner (2 sneakers at 30.00, a mug at 8.00), Alice's Attic (tea at 12.00). */
	private static BaseActivity bobsCart() {
		// The cart opens from action 250 with no parameter.
		login("tok-bob");
		return dispatch(250, "");
	}

	/**
	 * Each call binds a new view, so reads reflect the current data. In this cart positions 0 and
	 * 1 are the first shop's lines, 2 its group row and 4 the second shop's group row.
	 */
	private static View row(BaseActivity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.cart_list);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static ListView listIn(View v) {
		// Depth-first: stops descending at a ListView and returns the first one in child order, or
		// null when the tree holds none. The matching child is searched twice, once to test and
		// once to return.
		for (int i = 0; v instanceof ViewGroup && !(v instanceof ListView) && i < ((ViewGroup) v).getChildCount(); i++)
			if (listIn(((ViewGroup) v).getChildAt(i)) != null)
				return listIn(((ViewGroup) v).getChildAt(i));
		return v instanceof ListView ? (ListView) v : null;
	}

	/** Picks a discount of the dialog the view just opened. */
	private static void pick(int position) {
		listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position, position);
	}

	private static String shownMessage() {
		// ProgressDialog is itself an AlertDialog, so it is excluded to skip the loading dialog
		// and wait for the message.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	/** A new address of the logged-in user, stored as the address form stores it. */
	private static ReceiverInfo newAddress(int province, int city, int district) throws Exception {
		Activity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// Posts the address with the given province, city and district codes plus a fixed name,
		// phone and postcode, and takes the new ReceiverId from the JSON answer.
		int id = HttpClient.request(a, AppConfig.getBaseUrl(a, "") + "/weshop/user/WsReceiverAdd.json?Province=" + province + "&City=" + city + "&District=" + district
				+ "&postCode=1&address=2+Quay&receiverName=Bob&mobileNumber=139" + AppConfig.getCommonParams(a), 0, true, false).getInt("ReceiverId");
		// Then lists the user's addresses and returns the one with that id, or null if the list
		// lacks it.
		for (Object info : ApiClient.getReceiverAddress(a).items)
			if (((ReceiverInfo) info).id == id)
				return (ReceiverInfo) info;
		return null;
	}

	private static Intent result(ReceiverInfo info) {
		return new Intent().putExtra("ReceiverInfo", info);
	}

	@Test
	public void cartShowsShopsAndCountsAndItsDiscountsNeverTakeTheTotalBelowZero() {
		BaseActivity cart = bobsCart();
		// Each line shows name, spec and count, and the unit price.
		assertEquals("Canvas sneaker Red 38 x2", text(row(cart, 0), R.id.cart_item_name));
		assertEquals("$30.00", text(row(cart, 0), R.id.cart_item_price));
		View group = row(cart, 2);
		assertEquals("Bob's Corner", text(group, R.id.cart_group_shop));
		assertEquals("3 pcs  ", text(group, R.id.cart_group_count));
		// Group subtotal: 2 × 30.00 + 8.00 = 68.00.
		assertEquals("$68.00", text(group, R.id.cart_group_subtotal));
		// Cart total: 68.00 + 12.00 for the tea = 80.00.
		assertEquals("$80.00", text(cart, R.id.cart_total));
		group.findViewById(R.id.cart_group_promo_box).performClick();
		pick(2); // a rebate of 100.00
		// 80.00 − 100.00 would be −20.00; the total stops at 0.00.
		assertEquals("$0.00", text(cart, R.id.cart_total));
		row(cart, 2).findViewById(R.id.cart_group_promo_box).performClick();
		pick(1); // spend 50.00, get 10.00 off
		// A new choice replaces the rebate: 80.00 − 10.00 = 70.00.
		assertEquals("$70.00", text(cart, R.id.cart_total));
		assertEquals("10.00 off with a coupon", text(row(cart, 2), R.id.cart_group_promo));
		((EditText) row(cart, 0).findViewById(R.id.cart_item_count)).setText("3");
		// Changing the count reprices at once: 3 × 30.00 + 8.00 = 98.00, and the total is 98.00 +
		// 12.00 − 10.00 = 100.00.
		assertEquals("$98.00", text(row(cart, 2), R.id.cart_group_subtotal));
		assertEquals("Canvas sneaker Red 38 x3", text(row(cart, 0), R.id.cart_item_name));
		assertEquals("$100.00", text(cart, R.id.cart_total));
	}

	@Test
	public void aRecycledCountInputChangesOnlyTheLineItNowShows() {
		BaseActivity cart = bobsCart();
		ListView list = (ListView) cart.findViewById(R.id.cart_list);
		View recycled = list.getAdapter().getView(1, row(cart, 0), list);
		((EditText) recycled.findViewById(R.id.cart_item_count)).setText("4");
		assertEquals("Canvas sneaker Red 38 x2", text(row(cart, 0), R.id.cart_item_name));
		// Only the mug changed: 2 × 30.00 + 4 × 8.00 + 12.00 = 104.00, while the sneaker line
		// keeps its count of 2.
		assertEquals("$104.00", text(cart, R.id.cart_total));
	}

	@Test
	public void cartReceiverComesFromTheFormOrTheListAndSetsTheShipping() throws Exception {
		BaseActivity cart = bobsCart();
		// With no receiver yet, the tap opens the address form (211) marked IsFirst.
		cart.findViewById(R.id.cart_receiver).performClick();
		Intent form = next(cart);
		assertEquals(211, id(form));
		assertTrue(form.getBooleanExtra("IsFirst", false));
		// Result code 10003 answers for the form, carrying the new address.
		shadowOf(cart).receiveResult(form, 10003, result(newAddress(110000, 110100, 110101)));
		// Lakeport: 8.00 from Bob's Corner, 5.00 from the tea house.
		waitFor(() -> text(cart, R.id.cart_total).equals("$93.00"));
		assertEquals("8.00", text(row(cart, 2), R.id.cart_group_shipping));
		// A second address with other region codes.
		ReceiverInfo sunvale = newAddress(120000, 120100, 120101);
		cart.findViewById(R.id.cart_receiver).performClick();
		// With addresses on file, the tap opens the list (210) carrying both.
		Intent list = next(cart);
		assertEquals(210, id(list));
		assertEquals(2, ((ReceiverAddress) list.getSerializableExtra("ReceiverInfo")).items.size());
		// Result code 10002 answers for the list.
		shadowOf(cart).receiveResult(list, 10002, result(sunvale));
		// 98.00 is 80.00 plus 18.00 of shipping, 6.00 of it from the second shop.
		waitFor(() -> text(cart, R.id.cart_total).equals("$98.00"));
		assertEquals("6.00", text(row(cart, 4), R.id.cart_group_shipping));
	}

	@Test
	public void submittingTheCartWantsAReceiverThenPlacesAnOrderPerShopAndEmptiesIt() throws Exception {
		BaseActivity cart = bobsCart();
		cart.findViewById(R.id.cart_submit).performClick();
		// Submitting with no receiver shows this message and starts nothing.
		assertEquals("请填写收货地址！", shownMessage());
		// The result listener is called directly with request code 60234 and the form's result
		// code to set the receiver.
		cart.resultListener.onActivityResult(60234, 10003, result(newAddress(110000, 110100, 110101)));
		((EditText) row(cart, 0).findViewById(R.id.cart_item_count)).setText("3");
		((EditText) ((ViewGroup) cart.findViewById(R.id.cart_remarks)).getChildAt(0)).setText("Leave it at the door");
		row(cart, 2).findViewById(R.id.cart_group_promo_box).performClick();
		pick(1);
		cart.findViewById(R.id.cart_submit).performClick();
		Intent pay = next(cart);
		assertEquals(WeShopPayActivity.class.getName(), pay.getComponent().getClassName());
		// One order per shop, their ids comma-separated in TIDs.
		String[] tids = pay.getStringExtra("TIDs").split(",");
		assertEquals(2, tids.length);
		// The cart sets result code 10009 when it hands over to payment.
		assertEquals(10009, shadowOf(cart).getResultCode());
		JSONObject order = StubServer.order(Integer.parseInt(tids[0]));
		// 3 x 30.00 + 8.00 - 10.00 + 8.00 shipping
		assertEquals("96.00", order.getString("total"));
		assertEquals("Leave it at the door", order.getString("comment"));
		assertEquals(3, order.getJSONArray("items").getJSONObject(0).getInt("count"));
		// Second shop: 12.00 + 5.00 shipping = 17.00.
		assertEquals("17.00", StubServer.order(Integer.parseInt(tids[1])).getString("total"));
		// After ordering, the server reports the cart empty.
		assertEquals("Your cart is empty.", HttpClient.request(cart, AppConfig.getBaseUrl(cart, "") + "/weshop/order/WsOrderCart.json?loginstr=tok-bob", 0, true, false)
				.getJSONObject("StatusInfo").getString("message"));
	}

	@Test
	public void cartSubmitRefusedByTheServerShowsWhy() throws Exception {
		BaseActivity cart = bobsCart();
		cart.resultListener.onActivityResult(60234, 10003, result(newAddress(110000, 110100, 110101)));
		((EditText) row(cart, 0).findViewById(R.id.cart_item_count)).setText("9");
		cart.findViewById(R.id.cart_submit).performClick();
		// The server's refusal text is shown as sent and no pay screen starts.
		assertEquals("Only 5 of Canvas sneaker (Red 38) are in stock.", shownMessage());
		assertNull(shadowOf(cart).peekNextStartedActivity());
	}

	@Test
	public void buyNowRepricesANewCountAndSendsTheChosenCoupon() throws Exception {
		login("tok-alice");
		// Buy now for one unit of item 1, sku 11.
		BaseActivity buy = dispatch(230, "ItemID=1&SkuID=11&BuyCount=1");
		// 30.00 + 8.00 shipping to the default receiver = 38.00.
		waitFor(() -> text(buy, R.id.buy_total).equals("$38.00"));
		assertEquals("Alice Smith", text(buy, R.id.buy_receiver_name));
		buy.findViewById(R.id.buy_count_row).performClick();
		Dialog count = ShadowDialog.getLatestDialog();
		// The picker's maximum is the stock of five.
		assertEquals("5", ((TextView) count.findViewById(R.id.dtp_max)).getText().toString());
		((ViewGroup) count.findViewById(R.id.dtp_range)).getChildAt(2).performClick();
		count.findViewById(R.id.dtp_finish).performClick();
		// 2 x 30.00 - 5.00 promotion + 8.00 shipping
		waitFor(() -> text(buy, R.id.buy_total).equals("$63.00"));
		assertEquals("2", text(buy, R.id.buy_count));
		buy.findViewById(R.id.buy_discount_row).performClick();
		pick(1);
		// The coupon takes 5.00 more: 63.00 − 5.00 = 58.00.
		assertEquals("$58.00", text(buy, R.id.buy_total));
		buy.findViewById(R.id.buy_submit).performClick();
		Intent pay = next(buy);
		assertEquals(WeShopPayActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen gets the order's TID and toUID.
		assertEquals(2, pay.getLongExtra("toUID", 0));
		JSONObject order = StubServer.order((int) pay.getLongExtra("TID", 0));
		assertEquals("58.00", order.getString("total"));
		// The order records 10.00 of discount, the 5.00 promotion and the 5.00 coupon, matching
		// 60.00 + 8.00 − 58.00.
		assertEquals("10.00", order.getString("discount"));
	}

	@Test
	public void buyNowCountPickerReopenedAfterCancelShowsAndPricesTheCommittedCount() {
		login("tok-alice");
		BaseActivity buy = dispatch(230, "ItemID=1&SkuID=11&BuyCount=1");
		waitFor(() -> text(buy, R.id.buy_total).equals("$38.00"));
		buy.findViewById(R.id.buy_count_row).performClick();
		Dialog count = ShadowDialog.getLatestDialog();
		ViewGroup range = (ViewGroup) count.findViewById(R.id.dtp_range);
		range.getChildAt(2).performClick();
		// Cancels with a pending raise to 2.
		count.findViewById(R.id.dtp_cancle).performClick();
		buy.findViewById(R.id.buy_count_row).performClick();
		// Reopened, child 1 shows the committed count of 1, not the cancelled 2.
		assertEquals("1", ((TextView) range.getChildAt(1)).getText().toString());
		range.getChildAt(2).performClick();
		count.findViewById(R.id.dtp_finish).performClick();
		waitFor(() -> text(buy, R.id.buy_count).equals("2"));
		// 2 × 30.00 − 5.00 + 8.00 = 63.00.
		assertEquals("$63.00", text(buy, R.id.buy_total));
	}

	@Test
	public void buyNowAnotherReceiverSwapsTheShippingInTheTotal() throws Exception {
		login("tok-alice");
		BaseActivity buy = dispatch(230, "ItemID=1&SkuID=11&BuyCount=1");
		waitFor(() -> text(buy, R.id.buy_total).equals("$38.00"));
		buy.findViewById(R.id.buy_receiver).performClick();
		Intent list = next(buy);
		assertEquals(210, id(list));
		// The list's second address.
		ReceiverInfo work = (ReceiverInfo) ((ReceiverAddress) list.getSerializableExtra("ReceiverInfo")).items.get(1);
		shadowOf(buy).receiveResult(list, 10002, result(work));
		// Shipping there is 12.00: 30.00 + 12.00 = 42.00.
		waitFor(() -> text(buy, R.id.buy_total).equals("$42.00"));
		assertEquals("$12.00", text(buy, R.id.buy_shipping));
	}

	@Test
	public void buyNowWithoutAReceiverAsksForOneAndTakesTheFirstAddress() throws Exception {
		login("tok-bob");
		BaseActivity buy = dispatch(230, "ItemID=3&SkuID=31&BuyCount=1");
		// With no receiver, the total is the 12.00 price with no shipping.
		waitFor(() -> text(buy, R.id.buy_total).equals("$12.00"));
		assertEquals(View.VISIBLE, buy.findViewById(R.id.buy_no_receiver).getVisibility());
		buy.findViewById(R.id.buy_submit).performClick();
		assertEquals("请填写收货地址！", shownMessage());
		buy.findViewById(R.id.buy_receiver).performClick();
		Intent form = next(buy);
		assertEquals(211, id(form));
		shadowOf(buy).receiveResult(form, 10003, result(newAddress(120000, 120100, 120101)));
		// 12.00 + 6.00 shipping = 18.00.
		waitFor(() -> text(buy, R.id.buy_total).equals("$18.00"));
		buy.findViewById(R.id.buy_submit).performClick();
		Intent pay = next(buy);
		assertEquals(WeShopPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("18.00", StubServer.order((int) pay.getLongExtra("TID", 0)).getString("total"));
	}

	@Test
	public void buyNowWithNothingLeftToPayEndsOnTheFinishPage() throws Exception {
		login("tok-alice");
		BaseActivity buy = dispatch(230, "ItemID=1&SkuID=11&BuyCount=1");
		waitFor(() -> text(buy, R.id.buy_total).equals("$38.00"));
		buy.findViewById(R.id.buy_discount_row).performClick();
		pick(2); // a rebate of 100.00
		// 38.00 − 100.00 stops at 0.00.
		assertEquals("$0.00", text(buy, R.id.buy_total));
		buy.findViewById(R.id.buy_submit).performClick();
		// With nothing to pay, the screen skips payment and opens 200003 with buyok set.
		Intent finish = next(buy);
		assertEquals(200003, id(finish));
		assertTrue(finish.getBooleanExtra("buyok", false));
		assertEquals(2, finish.getLongExtra("toUID", 0));
	}
}
