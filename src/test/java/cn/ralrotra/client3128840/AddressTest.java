/*
 * Robolectric tests of the receiver address screens, all hosted in BaseActivity and driven through
 * their real views. The server behind ApiClient keeps addresses per login token: alice has
 * addresses 1 and 2, with 1 as the default, and stored reads that state back. Robolectric only
 * records started activities, so each test takes the started Intent with next, builds its screen
 * with open, and passes results back by hand with receiveResult. The result codes show how a
 * screen ended: 10000 is a picked region, 10001 an edit, 10002 a chosen address, and 10003 a new
 * address or a default change.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralrotra.client3128840.view.WeShopSelectCityView;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.CityItem;
import unnamed.DialogUtil;
import unnamed.ReceiverInfo;

/** Receiver addresses: the list, the form with the region picker, the detail and the edit. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	@Before
	public void setUp() {
		// Every test starts as alice; a test that needs another user logs in again.
		login("tok-alice");
	}

	private static void login(String loginStr) {
		// Sets the token in both places the tests rely on: TestSupport's session and
		// AppConfig.loginStr.
		startWithLogin(loginStr);
		AppConfig.loginStr = loginStr;
	}

	private static BaseActivity open(Intent intent) {
		// setup runs create, start and resume, so the screen's views exist when this returns.
		return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
	}

	private static Intent next(Activity a) {
		// Screens start activities after asynchronous loads, so this waits until a start is
		// recorded, then takes it off the queue so the next call sees the start after it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** The screen the dispatcher opens for the id, as from the start page. */
	private static BaseActivity dispatch(int id, String param) {
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ActionItem item = new ActionItem();
		item.actionId = id;
		item.actionParam = param;
		// Goes through the dispatcher as the app does, so the routing of the id is tested too.
		DialogUtil.handleAction(host, item, null);
		return open(next(host));
	}

	/** The new-address form as the cart opens it. */
	private static BaseActivity newForm(boolean first) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class);
		ActionItem item = new ActionItem();
		// 211 with IsModify false makes the form create an address; with IsFirst true the new
		// address also takes the default.
		item.actionId = 211;
		intent.putExtra("ActionItem", item);
		intent.putExtra("IsModify", false);
		intent.putExtra("IsFirst", first);
		return open(intent);
	}

	private static View row(BaseActivity a, int position) {
		// The screen's view is the container's first child, and its list sits first inside that
		// view.
		ListView list = (ListView) ((ViewGroup) a.container.getChildAt(0)).getChildAt(0);
		// A null convertView makes the adapter build a fresh row, so every call reflects the
		// adapter's current items.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static ReceiverInfo stored(int id) throws Exception {
		// Asks the server rather than the screens, so it shows what was really saved; returns null
		// when no address has the id.
		for (Object info : ApiClient.getReceiverAddress(RuntimeEnvironment.getApplication()).items)
			if (((ReceiverInfo) info).id == id)
				return (ReceiverInfo) info;
		return null;
	}

	/** The picker's answer, as its last level hands it back. */
	private static void picked(BaseActivity form, int... codes) throws Exception {
		ArrayList<CityItem> chain = new ArrayList<>();
		for (int code : codes)
			chain.add(new CityItem(new JSONObject().put("Code", code).put("Name", "R" + code)));
		// Hands the form the picker's final result directly, with request 60234 and result 10000,
		// and skips the three picker screens.
		form.resultListener.onActivityResult(60234, 10000, new Intent().putExtra("preCity", chain));
	}

	/** The message of the dialog shown after the loading one. */
	private static String shownMessage() {
		// ProgressDialog extends AlertDialog, so the loading dialog has to be excluded explicitly.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	private static void fill(BaseActivity form) {
		// Fills every field except the region, which each test sets in its own way.
		type(form, R.id.address_street, "5 Pier Lane");
		type(form, R.id.address_name, "Carol");
		type(form, R.id.address_mobile, "13900000000");
		type(form, R.id.address_postcode, "100012");
	}

	@Test
	public void listMarksTheDefaultAndReturnsThePickedAddress() {
		BaseActivity list = dispatch(210, "");
		// Row 0 is alice's default address 1, and only that row shows the mark.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.address_row_default).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.address_row_default).getVisibility());
		assertEquals("Alice at work", text(row(list, 1), R.id.address_row_name));
		// Choosing row 1 returns that address with 10002 and closes the list.
		row(list, 1).findViewById(R.id.address_row_select).performClick();
		assertEquals(10002, shadowOf(list).getResultCode());
		assertEquals(2, ((ReceiverInfo) shadowOf(list).getResultIntent().getSerializableExtra("ReceiverInfo")).id);
		assertTrue(list.isFinishing());
	}

	@Test
	public void newAddressPicksThreeLevelsAndComesBackSaved() throws Exception {
		BaseActivity form = newForm(true);
		form.findViewById(R.id.address_province).performClick();
		// Northshire at level 0; Lakeport and Millbrook come after the regions picked before them.
		int[] rows = { 0, 1, 2 };
		Intent[] starts = new Intent[3];
		BaseActivity[] levels = new BaseActivity[3];
		Activity parent = form;
		for (int level = 0; level < 3; level++) {
			// Each level's row click starts the next level from that level.
			starts[level] = next(parent);
			levels[level] = open(starts[level]);
			row(levels[level], rows[level]).performClick();
			parent = levels[level];
		}
		// Results travel back from the deepest level, each delivered to the screen that started
		// it, so the form receives the whole chain at the end.
		for (int level = 2; level >= 0; level--) {
			assertEquals(10000, shadowOf(levels[level]).getResultCode());
			assertTrue(levels[level].isFinishing());
			shadowOf(level == 0 ? form : levels[level - 1]).receiveResult(starts[level], 10000, shadowOf(levels[level]).getResultIntent());
		}
		assertEquals("Northshire", text(form, R.id.address_province));
		assertEquals("Millbrook", text(form, R.id.address_district));
		fill(form);
		form.findViewById(R.id.address_save).performClick();
		waitFor(() -> shadowOf(form).getResultCode() == 10003);
		ReceiverInfo saved = (ReceiverInfo) shadowOf(form).getResultIntent().getSerializableExtra("ReceiverInfo");
		assertEquals(3, saved.id);
		assertEquals(110100, saved.cityId);
		// fullAddress joins the three region names and the street with spaces; area keeps only the
		// names.
		assertEquals("Northshire Lakeport Millbrook 5 Pier Lane", saved.fullAddress);
		assertEquals("Northshire Lakeport Millbrook", stored(3).area);
		// IsFirst was true, so the new address takes the default away from address 1.
		assertTrue(stored(3).isDefault);
		assertFalse(stored(1).isDefault);
	}

	@Test
	public void eachEmptyFieldIsRefusedWithItsMessage() throws Exception {
		BaseActivity form = newForm(false);
		// Without a region the form refuses before it checks any text field.
		form.findViewById(R.id.address_save).performClick();
		assertEquals(string(R.string.empty_address_error), ShadowToast.getTextOfLatestToast());
		picked(form, 110000, 110100, 110101);
		int[] fields = { R.id.address_street, R.id.address_name, R.id.address_mobile, R.id.address_postcode };
		int[] messages = { R.string.empty_street_error, R.string.empty_receiver_name, R.string.empty_mobile_error, R.string.empty_postcode_error };
		// Saving reports the first empty field in the order street, name, mobile, postcode; typing
		// "x" into that field moves the refusal on to the next one.
		for (int i = 0; i < fields.length; i++) {
			form.findViewById(R.id.address_save).performClick();
			assertEquals(string(messages[i]), ShadowToast.getTextOfLatestToast());
			type(form, fields[i], "x");
		}
		// Every save was refused, and the last field was filled without another save, so no
		// address 3 exists.
		assertNull(stored(3));
	}

	@Test
	public void setAsDefaultInTheDetailMovesTheListsMark() {
		BaseActivity list = dispatch(210, "");
		// Row 1's edit button opens the detail of address 2.
		row(list, 1).findViewById(R.id.address_row_edit).performClick();
		Intent toDetail = next(list);
		BaseActivity detail = open(toDetail);
		assertEquals("Southmoor Sunvale Riverbend 9 Mill Street", text(detail, R.id.address_detail_text));
		// Setting the default finishes the detail with 10003.
		detail.findViewById(R.id.address_set_default).performClick();
		waitFor(detail::isFinishing);
		assertEquals(10003, shadowOf(detail).getResultCode());
		// The list is handed the result here and then reloads; the wait covers that reload.
		shadowOf(list).receiveResult(toDetail, 10003, shadowOf(detail).getResultIntent());
		waitFor(() -> row(list, 0).findViewById(R.id.address_row_default).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.address_row_default).getVisibility());
	}

	@Test
	public void editFromTheDetailSavesAndShowsTheChange() throws Exception {
		// 200004 with AddressID=1 opens the detail of address 1 straight from the dispatcher.
		BaseActivity detail = dispatch(200004, "AddressID=1");
		detail.findViewById(R.id.address_modify).performClick();
		Intent toForm = next(detail);
		BaseActivity form = open(toForm);
		// The form opens already filled with the stored address.
		assertEquals("Lakeport", text(form, R.id.address_city));
		assertEquals("1 Garden Road", text(form, R.id.address_street));
		type(form, R.id.address_street, "2 Garden Road");
		form.findViewById(R.id.address_save).performClick();
		waitFor(() -> shadowOf(form).getResultCode() == 10001);
		assertEquals("2 Garden Road", stored(1).address);
		// An edit keeps the address's default flag.
		assertTrue(stored(1).isDefault);
		// Once handed the form's result, the detail shows the edited address and passes 10001 on
		// as its own result.
		shadowOf(detail).receiveResult(toForm, 10001, shadowOf(form).getResultIntent());
		assertEquals("Northshire Lakeport Millbrook 2 Garden Road", text(detail, R.id.address_detail_text));
		assertEquals(10001, shadowOf(detail).getResultCode());
	}

	@Test
	public void regionWithoutChildrenKeepsTheProgressUpThenShowsTheNotice() {
		BaseActivity form = newForm(false);
		form.findViewById(R.id.address_province).performClick();
		BaseActivity provinces = open(next(form));
		// Row 1 opens the second province's cities.
		row(provinces, 1).performClick();
		BaseActivity cities = open(next(provinces));
		WeShopSelectCityView picker = (WeShopSelectCityView) cities.container.getChildAt(0);
		// Pinecrest has no districts.
		row(cities, 2).performClick();
		// The progress dialog stays up while the children load.
		assertTrue(WeShopSelectCityView.getProgressDialog(picker).isShowing());
		assertEquals(string(R.string.city_no_children), shownMessage());
		assertFalse(WeShopSelectCityView.getProgressDialog(picker).isShowing());
		// No district level is opened.
		assertNull(shadowOf(cities).peekNextStartedActivity());
	}

	@Test
	public void firstAddressOfAUserBecomesTheDefault() throws Exception {
		// bob has no addresses yet.
		login("tok-bob");
		BaseActivity form = newForm(false);
		// A consistent chain under 120000, so the save is accepted.
		picked(form, 120000, 120100, 120101);
		fill(form);
		form.findViewById(R.id.address_save).performClick();
		waitFor(() -> shadowOf(form).getResultCode() == 10003);
		// Even with IsFirst false, a user's first address becomes the default; it gets id 3.
		assertTrue(stored(3).isDefault);
	}

	@Test
	public void refusedSaveShowsTheServersMessage() throws Exception {
		BaseActivity form = newForm(false);
		// City 120100 does not belong under province 110000, so the server refuses the chain.
		picked(form, 110000, 120100, 120101);
		fill(form);
		form.findViewById(R.id.address_save).performClick();
		assertEquals("Please choose a province, a city and a district.", shownMessage());
		// The refused save stores nothing.
		assertNull(stored(3));
	}
}
