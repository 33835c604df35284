/*
 * Exercises paying end to end. payScreen orders one pair of sneakers through the buy page and
 * builds WeShopPayActivity from the Intent the buy page starts. Each test then picks a pay type
 * and checks the dialog, the result code and the finish page (200003) that follows. The outcomes
 * of the two pay channels come from PayHelper.setAnswer and PayUtil.setAnswer, which unpaid resets
 * before every test so no answer carries over. alipayAnswer builds the answer string whose
 * signature the pay screen checks.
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
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubServer;
import unnamed.ActionItem;
import unnamed.DialogUtil;
import unnamed.PayHelper;
import unnamed.PayUtil;

/** Paying placed orders, the pay list (214) and the purchase result (200003). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	@Before
	public void unpaid() {
		// With the null answer, the first pay type reports the payment as cancelled, as the first
		// test shows. -1 is the PayUtil value tests start from; haveYouPaidAsksTheServer sets 0.
		PayHelper.setAnswer(null);
		PayUtil.setAnswer(-1);
		startWithLogin("tok-alice");
	}

	private static Intent next(Activity a) {
		// Consumes exactly one started Intent, so repeated calls on one activity see its starts in
		// order.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static BaseActivity open(Intent intent) {
		return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
	}

	/** Alice buys one pair of sneakers now; the pay screen the order page opens. */
	private static WeShopPayActivity payScreen() {
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ActionItem item = new ActionItem();
		item.actionId = 230;
		item.actionParam = "ItemID=1&SkuID=11&BuyCount=1";
		DialogUtil.handleAction(host, item, null);
		BaseActivity buy = open(next(host));
		// Waiting for the $38.00 total makes sure the buy page has loaded before submit is
		// clicked.
		waitFor(() -> ((TextView) buy.findViewById(R.id.buy_total)).getText().toString().equals("$38.00"));
		buy.findViewById(R.id.buy_submit).performClick();
		return Robolectric.buildActivity(WeShopPayActivity.class, next(buy)).setup().get();
	}

	/**
	 * Positions index the pay_types children. Tests use 0 for the Alipay type and 1 for the type
	 * whose check asks the server.
	 */
	private static void payBy(WeShopPayActivity pay, int position) {
		((ViewGroup) pay.findViewById(R.id.pay_types)).getChildAt(position).performClick();
	}

	private static AlertDialog dialogSaying(String message) {
		// Matches on the message text as well, because an earlier dialog stays the latest until a
		// new one is created.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** An Alipay answer for the order, signed with the key as the pay service signs it. */
	private static String alipayAnswer(String status, String key) throws Exception {
		String content = "out_trade_no=\"1\"&success=\"true\"";
		// MD5 of the content followed by the key, written as lowercase hex. Signum 1 reads the
		// digest as unsigned, and %032x restores the leading zeros BigInteger drops.
		String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((content + key).getBytes("UTF-8"))));
		// The signed content sits inside result, next to resultStatus and an empty memo. The pay
		// screen's verdict depends on both the status and whether sign matches the content under
		// its own key.
		return "resultStatus={" + status + "};memo={};result={" + content + "&sign_type=\"MD5\"&sign=\"" + sign + "\"}";
	}

	private static void assertFinishPage(Intent intent, boolean paid) {
		// Paid and unpaid endings both go to the finish page; only its status text differs.
		assertEquals(200003, ((ActionItem) intent.getSerializableExtra("ActionItem")).actionId);
		BaseActivity finish = open(intent);
		assertEquals(finish.getString(paid ? R.string.finish_paid : R.string.finish_not_paid), ((TextView) finish.findViewById(R.id.finish_status)).getText().toString());
	}

	@Test
	public void alipayAnswersUnpaidUntilATestSetsItPaid() throws Exception {
		WeShopPayActivity pay = payScreen();
		payBy(pay, 0);
		dialogSaying("The payment was cancelled.");
		assertFalse(pay.isFinishing());
		// With this status and a signature under stub-pay-key, the same choice finishes the pay
		// screen with result 1 and starts the paid finish page.
		PayHelper.setAnswer(alipayAnswer("9000", "stub-pay-key"));
		payBy(pay, 0);
		Intent finish = next(pay);
		assertTrue(pay.isFinishing());
		assertEquals(1, shadowOf(pay).getResultCode());
		assertFinishPage(finish, true);
	}

	@Test
	public void aPaidAnswerWithAForeignSignatureIsAFailure() throws Exception {
		// Same status, but signed under another key: the pay screen shows the general failure
		// message and stays open.
		PayHelper.setAnswer(alipayAnswer("9000", "another-key"));
		WeShopPayActivity pay = payScreen();
		payBy(pay, 0);
		dialogSaying(pay.getString(R.string.failure_pay));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void haveYouPaidAsksTheServer() {
		// With PayUtil answering 0, the second pay type leads to the have-you-paid question.
		PayUtil.setAnswer(0);
		WeShopPayActivity pay = payScreen();
		payBy(pay, 1);
		// The first check runs before the server knows of any payment, so the answer is not paid
		// and the screen stays open.
		dialogSaying(pay.getString(R.string.pay_check_question)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialogSaying(pay.getString(R.string.pay_not_paid));
		assertFalse(pay.isFinishing());
		payBy(pay, 1);
		AlertDialog check = dialogSaying(pay.getString(R.string.pay_check_question));
		// Marks the pay screen's trade id as paid on the server between asking and confirming, so
		// the second check finds the order paid.
		StubServer.markPaid((int) WeShopPayActivity.getTid(pay));
		check.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent finish = next(pay);
		assertEquals(1, finish.getIntExtra("ResultCode", -1));
		assertFinishPage(finish, true);
	}

	@Test
	public void cancellingThePaymentEndsOnANotPaidFinishPage() {
		WeShopPayActivity pay = payScreen();
		// Cancelling asks for confirmation first. Confirming ends with result 1 but shows the
		// not-paid finish page.
		pay.findViewById(R.id.pay_cancel).performClick();
		dialogSaying(pay.getString(R.string.pay_cancel_warning)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent finish = next(pay);
		assertEquals(1, shadowOf(pay).getResultCode());
		assertFinishPage(finish, false);
	}

	@Test
	public void payListOffersRetryWhenUnionPayDoesNotStartAndAnswersTheUiControlOnceAlipayPays() throws Exception {
		// Only a placed order's trade id is kept. The pay list is opened from a separate activity
		// with that id as sourceId and 60235 as uiControl.
		long tid = WeShopPayActivity.getTid(payScreen());
		BaseActivity detail = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ActionItem item = new ActionItem();
		item.actionId = 214;
		item.sourceId = String.valueOf(tid);
		item.uiControl = 60235;
		DialogUtil.handleAction(detail, item, null);
		Intent intent = next(detail);
		PaylistActivity list = Robolectric.buildActivity(PaylistActivity.class, intent).setup().get();
		list.findViewById(R.id.paylist_unionpay).performClick();
		// When UnionPay does not start, a plugin-missing dialog appears, and its positive button
		// leads to a second dialog.
		AlertDialog missing = dialogSaying(list.getString(R.string.unionpay_plugin_missing));
		missing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits for a showing dialog other than the first one, then declines it, which leaves the
		// list open.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != missing && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(list.isFinishing());
		PayHelper.setAnswer(alipayAnswer("9000", "stub-pay-key"));
		list.findViewById(R.id.paylist_alipay).performClick();
		waitFor(list::isFinishing);
		// Once Alipay pays, the list finishes with the uiControl value as its result code.
		assertEquals(60235, shadowOf(list).getResultCode());
	}

	@Test
	public void finishPageLeadsHomeToTheSellerAndToMyOrders() {
		ActionItem item = new ActionItem();
		item.actionId = 200003;
		// A finish page built directly from an Intent. The toUID of 2 reappears in the chat
		// action's parameter below.
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("ActionItem", item).putExtra("buyok", true).putExtra("toUID", 2L);
		intent.setClassName("cn.ralrotra.client3128840", BaseActivity.class.getName());
		BaseActivity finish = open(intent);
		finish.findViewById(R.id.finish_home).performClick();
		Intent home = next(finish);
		assertEquals(main.class.getName(), home.getComponent().getClassName());
		// Home starts main with exactly CLEAR_TOP and SINGLE_TOP, so an existing main instance is
		// brought forward rather than stacked.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
		finish.findViewById(R.id.finish_contact).performClick();
		ActionItem chat = (ActionItem) next(finish).getSerializableExtra("ActionItem");
		assertEquals(240, chat.actionId);
		assertEquals("&toUID=2", chat.actionParam);
		finish.findViewById(R.id.finish_orders).performClick();
		ActionItem orders = (ActionItem) next(finish).getSerializableExtra("ActionItem");
		assertEquals(232, orders.actionId);
		assertEquals("FilterType=0", orders.actionParam);
		// Back on the finish page sets result 1, the same code the pay screen uses when it
		// finishes.
		finish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(finish).getResultCode());
	}
}
