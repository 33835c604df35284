/*
 * Tests the My coupons screen: the dispatcher opens it from a plain BaseActivity for alice, and
 * each test then works on its list. The list adapter is wrapped with a header row, the row that
 * asks for a code, so coupons() unwraps the adapter to index only coupon rows, while clicks on the
 * list itself count the header as position 0. draw() drives that header's dialog, then the tests
 * wait for the stub server's answer as a dialog, a toast or a reloaded list.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;
import unnamed.ActionItem;
import unnamed.AppConfig;
import unnamed.DialogUtil;

/** My coupons (212): the paged list, drawing a coupon by code, and taking or turning down an offer. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	/** The screen as the dispatcher opens it for alice, with its first page in. */
	private static MyCouponActivity open() {
		// Both the login and AppConfig.loginStr must carry the token for the screen's requests to
		// be accepted.
		AppConfig.loginStr = "tok-alice";
		startWithLogin("tok-alice");
		// A plain BaseActivity is used only as the context the dispatcher starts the coupon screen
		// from.
		BaseActivity from = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ActionItem item = new ActionItem();
		item.actionId = 212;
		DialogUtil.handleAction(from, item, null);
		MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		// The adapter is attached only once the first page is in, so waiting on it means row
		// counts can be read at once.
		waitFor(() -> MyCouponActivity.getListView(a).getAdapter() != null);
		return a;
	}

	private static ListAdapter coupons(MyCouponActivity a) {
		// Row numbers in these tests index this wrapped adapter, so list position n + 1 shows
		// coupon row n.
		return ((HeaderViewListAdapter) MyCouponActivity.getListView(a).getAdapter()).getWrappedAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(MyCouponActivity a, int index) {
		return coupons(a).getView(index, null, MyCouponActivity.getListView(a));
	}

	/** Asks for the code through the header row's dialog and presses Draw. */
	private static void draw(MyCouponActivity a, String code) {
		ListView list = MyCouponActivity.getListView(a);
		// Position 0 of the list adapter is the header row, whose click opens the code dialog.
		list.getAdapter().getView(0, null, list).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.coupon_code_input)).setText(code);
		dialog.findViewById(R.id.coupon_dialog_ok).performClick();
		// The input dialog closes on OK at once, before any answer arrives.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void listShowsValueConditionValidityPagesAndOpensTheCouponsShop() {
		MyCouponActivity a = open();
		// 20 held coupons, newest first, then the 2 offers of the first page.
		assertEquals(22, coupons(a).getCount());
		View held = row(a, 2);
		assertEquals("Spring coupon", text(held, R.id.title));
		assertEquals("10", text(held, R.id.sum_price));
		assertEquals("Orders over 100", text(held, R.id.coupon_badge));
		assertEquals("Valid: 2026.03.01-2026.12.31", text(held, R.id.desc));
		// Row 1 has no end date, so its validity reads "always".
		assertEquals("Valid: always", text(row(a, 1), R.id.desc));
		View offer = row(a, 20);
		assertEquals("8 off orders over 50", text(offer, R.id.coupon_badge));
		assertEquals("Covers shipping up to 8", text(offer, R.id.coupon_note));
		// The freight offer's row, recycled for the coupon offer, shows that coupon's value.
		View recycled = coupons(a).getView(21, offer, MyCouponActivity.getListView(a));
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.sum_price).getVisibility());

		ListView list = MyCouponActivity.getListView(a);
		// List position 3 is coupon row 2, one further on because of the header.
		list.performItemClick(row(a, 2), 3, 3);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(202, ((ActionItem) shadowOf(a).getNextStartedActivity().getSerializableExtra("ActionItem")).actionId);

		// Each half-height scroll is followed by idling the main looper so that the scroll
		// listener runs; the loop stops as soon as a page arrives, or after 50 steps.
		for (int i = 0; i < 50 && coupons(a).getCount() == 22; i++) {
			list.scrollListBy(list.getHeight() / 2);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		// The second page adds a single row, for 23, and that page is the last.
		waitFor(() -> coupons(a).getCount() == 23);
		assertEquals(true, MyCouponActivity.getListView(a).isLastPage);
	}

	@Test
	public void useAcceptsTheOfferAndTheListReloads() {
		MyCouponActivity a = open();
		// Row 21 is the remaining offer; its accept button makes it a held coupon, after which the
		// list reloads.
		row(a, 21).findViewById(R.id.gotoAddressBtn).performClick();
		// The taken offer is held now: 20 held on the first page and the one offer left.
		waitFor(() -> coupons(a).getCount() == 21);
		assertEquals("Spring coupon", text(row(a, 0), R.id.title));
		assertEquals("Free freight", text(row(a, 20), R.id.title));
	}

	@Test
	public void detailShowsTheOfferAndRejectTurnsItDown() {
		MyCouponActivity a = open();
		// The same offer's other button shows its detail in a dialog with a reject button.
		row(a, 21).findViewById(R.id.gotoPayBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Spring coupon\n10 off orders over 100\nValid: 2026-03-01 - 2026-12-31\nGood in the first shop",
				((TextView) dialog.findViewById(R.id.coupon_dialog_text)).getText().toString());
		dialog.findViewById(R.id.coupon_dialog_reject).performClick();
		waitFor(() -> coupons(a).getCount() == 21);
		assertEquals("Free freight", text(row(a, 20), R.id.title));
	}

	@Test
	public void aGoodCodeGivesItsCouponOnceAndTheListShowsIt() {
		MyCouponActivity a = open();
		draw(a, "WELCOME10");
		// The wait ends when the latest dialog has a text view, that is, once the result dialog
		// replaces the input dialog.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.coupon_dialog_text) != null);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("You got a coupon:\nSpring coupon\n10 off orders over 100\nValid: 2026-03-01 - 2026-12-31",
				((TextView) shown.findViewById(R.id.coupon_dialog_text)).getText().toString());
		assertFalse(MyCouponActivity.getProgressDialog(a).isShowing());
		shown.findViewById(R.id.coupon_dialog_ok).performClick();
		// The drawn coupon is the newest: it leads the list and pushes one held coupon to page 2.
		waitFor(() -> "Spring coupon".equals(text(row(a, 0), R.id.title)));

		// The same code drawn a second time is refused with the server's message.
		draw(a, "WELCOME10");
		waitFor(() -> "This code has been used.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(MyCouponActivity.getProgressDialog(a).isShowing());
	}

	@Test
	public void aWrongCodeShowsTheServersMessageAndAnEmptyCodeIsNotSent() {
		MyCouponActivity a = open();
		draw(a, "NOPE");
		waitFor(() -> "No coupon has this code.".equals(ShadowToast.getTextOfLatestToast()));
		draw(a, "SPENT5");
		waitFor(() -> "This code has been used.".equals(ShadowToast.getTextOfLatestToast()));
		// Without the server the progress closes with the network error.
		StubServer.stop();
		draw(a, "WELCOME10");
		waitFor(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()) && !MyCouponActivity.getProgressDialog(a).isShowing());
		StubServer.start();
		// An empty code never starts a request, so the progress dialog stays closed.
		draw(a, "");
		assertFalse(MyCouponActivity.getProgressDialog(a).isShowing());
	}
}
