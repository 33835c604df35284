package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import cn.ralrotra.client3128840.view.WeShopLoginView;
import stub.StubServer;
import unnamed.ActionItem;
import unnamed.AppConfig;
import unnamed.DialogUtil;
import unnamed.HttpClient;

/** Login, registration, phone login, the account screens, logout, the options menu and settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Sets the field's text directly, standing in for typing, before the test clicks the
	 * activity's button.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String prefs(String key) {
		// Reads from the login preferences file. An absent key reads as the empty string, which is
		// how the logout tests see a cleared value.
		return app().getSharedPreferences("login", 0).getString(key, "");
	}

	private static AlertDialog latestDialog() {
		// Waits until the latest dialog is showing, then casts it. A dialog that is not an
		// AlertDialog fails the cast.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses a button of the dialog on top; the dialog's click runs on the main looper. */
	private static void press(int button) {
		latestDialog().getButton(button).performClick();
		// The always-true waitFor follows the click, so the looper work the click posted has run
		// before the caller asserts.
		waitFor(() -> true);
	}

	private static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/** main without a saved login and without automatic registration shows the start dialog. */
	private static main startDialog(int button) {
		startWithLogin("");
		// Uses an empty saved login and NoAutoRegMain instead of main, so the start dialog
		// appears. The positive button leads to login and the negative one to registration.
		main m = Robolectric.buildActivity(StartTest.NoAutoRegMain.class).setup().get();
		press(button);
		return m;
	}

	private static void loadsStartPage(main m, Intent started) {
		// Hands main the RESULT_OK for the intent it started, as the login or register screen
		// returns it. After that, main loads its start list.
		shadowOf(m).receiveResult(started, Activity.RESULT_OK, null);
		waitFor(() -> ((ListView) m.findViewById(R.id.simple_list)).getAdapter() != null);
	}

	/** main as started with the saved login, up to its start page. */
	private static void startsMain() {
		main m = Robolectric.buildActivity(main.class).setup().get();
		waitFor(() -> ((ListView) m.findViewById(R.id.simple_list)).getAdapter() != null);
	}

	/** The server's answer to a request the test makes itself. */
	private static boolean serverSays(String path) throws Exception {
		// Requests the path directly, bypassing the app's screens, and reads StatusInfo.success. A
		// later login with new credentials thereby proves the server stored the change.
		return HttpClient.request(app(), "http://127.0.0.1:18080" + path, 0, false, false).getJSONObject("StatusInfo").getBoolean("success");
	}

	private static View row(OptionListActivity a, int position) {
		// Builds a row straight from the adapter without layout, so its click listener can be
		// fired even for rows that are not on screen.
		return a.listView.getAdapter().getView(position, null, a.listView);
	}

	private static OptionListActivity options(boolean hideAccount) {
		// isFromUserInfo is echoed back in the logout result. HideAccount drops the account rows,
		// leaving 5 of the 7.
		Intent intent = new Intent(app(), OptionListActivity.class).putExtra("isFromUserInfo", true).putExtra("HideAccount", hideAccount);
		return Robolectric.buildActivity(OptionListActivity.class, intent).setup().get();
	}

	@Test
	public void loginFromTheStartDialogLoadsTheStartPage() {
		main m = startDialog(AlertDialog.BUTTON_POSITIVE);
		// Login is started for a result, and that same intent is later used to deliver the result
		// back to main.
		Intent started = shadowOf(m).getNextStartedActivityForResult().intent;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		type(login, R.id.user_name, "alice");
		type(login, R.id.user_pass, "alice123");
		login.findViewById(R.id.btnLogin).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// A good login stores the server's token and the typed user name in the login preferences.
		assertEquals("tok-alice", prefs("loginstr"));
		assertEquals("alice", prefs("username"));
		loadsStartPage(m, started);
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndAnEmptyFieldSendsNothing() throws Exception {
		startWithLogin("");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.user_name, "alice");
		// A password of only spaces is refused in the client, so no request is made and no dialog
		// is shown. The wrong password after it does reach the server, and its message is shown.
		type(login, R.id.user_pass, "  ");
		login.findViewById(R.id.btnLogin).performClick();
		type(login, R.id.user_pass, "nope");
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals("wrong user name or password", message(latestDialog()));
		// After a pause and a looper pass, exactly one dialog has been shown in all, so the blank
		// try showed none and the refusal showed once.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerFromTheStartDialogLogsTheNewUserIn() {
		main m = startDialog(AlertDialog.BUTTON_NEGATIVE);
		Intent started = shadowOf(m).getNextStartedActivityForResult().intent;
		RegActivity reg = Robolectric.buildActivity(RegActivity.class, started).setup().get();
		type(reg, R.id.user_name, "bob");
		type(reg, R.id.user_pass, "x");
		// A name already taken on the server is refused with its message and the screen stays
		// open. A free name then registers, finishes with RESULT_OK and stores a token for the new
		// user.
		reg.findViewById(R.id.btnLogin).performClick();
		assertEquals("the user name bob is taken", message(latestDialog()));
		type(reg, R.id.user_name, "carol");
		reg.findViewById(R.id.btnLogin).performClick();
		waitFor(reg::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		assertEquals("tok-carol", prefs("loginstr"));
		loadsStartPage(m, started);
	}

	/** The phone login page (215) as the dispatcher opens it. */
	private static BaseActivity phoneLoginPage() {
		ActionItem item = new ActionItem();
		item.actionId = 215;
		// Dispatches action 215 with the application as the context, so the started intent is read
		// from the application's shadow, not an activity's.
		DialogUtil.handleAction(app(), item, null);
		BaseActivity a = Robolectric.buildActivity(BaseActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		assertTrue(a.container.getChildAt(0) instanceof WeShopLoginView);
		return a;
	}

	@Test
	public void phoneLoginWithTheSentCode() {
		// AsyncTasks run on fresh daemon threads instead of Robolectric's paused executor, so the
		// code request, countdown and submit proceed while the test waits.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			t.start();
		});
		startWithLogin("tok-alice");
		BaseActivity a = phoneLoginPage();
		TextView send = (TextView) a.findViewById(R.id.login_send_code);
		type(a, R.id.login_phone, "13800000002");
		send.performClick();
		// The server records the code it sent for the number. The send button turns into a
		// countdown and stays disabled meanwhile.
		waitFor(() -> StubServer.sentCode("13800000002") != null && send.getText().toString().startsWith("Resend in"));
		assertFalse(send.isEnabled());
		// A leading extra character makes the code wrong. The server's message is toasted and the
		// page stays open.
		type(a, R.id.login_code, "x" + StubServer.sentCode("13800000002"));
		a.findViewById(R.id.login_submit).performClick();
		waitFor(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		type(a, R.id.login_code, StubServer.sentCode("13800000002"));
		a.findViewById(R.id.login_submit).performClick();
		// The number belongs to user 2, so the correct code replaces the tok-alice session even
		// though it was logged in. The new token goes both to AppConfig.loginStr and to the saved
		// preferences.
		waitFor(a::isFinishing);
		// The app goes on as bob, and starts as bob again.
		assertEquals("tok-bob", AppConfig.loginStr);
		assertEquals("tok-bob", prefs("loginstr"));
	}

	@Test
	public void phoneLoginPageLinksOpenTheStartPagesLinks() {
		startWithLogin("tok-alice");
		// main is started first so its start page links are loaded. The phone page's first link
		// then opens action 20 with the agreement page's URL as sourceId.
		startsMain();
		BaseActivity a = phoneLoginPage();
		a.findViewById(R.id.login_first_link).performClick();
		ActionItem link = (ActionItem) shadowOf(a).getNextStartedActivity().getSerializableExtra("ActionItem");
		assertEquals(20, link.actionId);
		assertEquals("http://127.0.0.1:18080/web/agreement.html", link.sourceId);
	}

	@Test
	public void accountInfoManageAccountsAndTheirChanges() throws Exception {
		startWithLogin("tok-alice");
		// The saved user name is set beside the token because the account info screen shows it.
		app().getSharedPreferences("login", 0).edit().putString("username", "alice").commit();
		ManageAccountActivity manage = Robolectric.buildActivity(ManageAccountActivity.class).setup().get();
		// The account list has four rows, and row 3 opens UserInfoActivity.
		assertEquals(4, manage.accountList.getAdapter().getCount());
		manage.accountList.performItemClick(null, 3, 3);
		Intent started = shadowOf(manage).getNextStartedActivity();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, started).setup().get();
		assertEquals("Logged in as alice", ((TextView) info.findViewById(R.id.info_username)).getText().toString());

		ChangePasswordActivity password = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(password, R.id.password_old, "wrong");
		type(password, R.id.password_new, "secret");
		// A wrong old password is refused by the server and toasted, leaving the screen open. The
		// right one finishes it, and the server then accepts a login with the new password.
		password.findViewById(R.id.password_done).performClick();
		waitFor(() -> "the old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(password.isFinishing());
		type(password, R.id.password_old, "alice123");
		password.findViewById(R.id.password_done).performClick();
		waitFor(password::isFinishing);
		assertTrue(serverSays("/passport/UserLogin.json?u=alice&p=secret"));
		// The passwords go in the request's body, not in its logged URL.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("alice123")));

		ChangeUsernameActivity name = Robolectric.buildActivity(ChangeUsernameActivity.class).setup().get();
		type(name, R.id.name_old, "alice");
		type(name, R.id.name_new, "alicia");
		name.findViewById(R.id.name_done).performClick();
		// The name change updates the saved username and the server's login name, while the
		// password changed just before still holds.
		waitFor(name::isFinishing);
		assertEquals("alicia", prefs("username"));
		assertTrue(serverSays("/passport/UserLogin.json?u=alicia&p=secret"));
	}

	@Test
	public void logoutFromAccountInfoClearsTheSavedLogin() {
		startWithLogin("tok-alice");
		app().getSharedPreferences("login", 0).edit().putString("username", "alice").commit();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.info_logout).performClick();
		// Confirming finishes account info with result code 1 and clears both the saved token and
		// the name.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(info.isFinishing());
		assertEquals(1, shadowOf(info).getResultCode());
		assertEquals("", prefs("loginstr"));
		assertEquals("", prefs("username"));
	}

	@Test
	public void accountInfoWithoutLoginOffersLogin() {
		startWithLogin("");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// Without a login, the same button shows the login warning instead, and confirming starts
		// LoginActivity.
		info.findViewById(R.id.info_logout).performClick();
		assertEquals(info.getString(R.string.login_warning), message(latestDialog()));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutFromTheOptionsMenuEndsTheSession() throws Exception {
		startWithLogin("tok-alice");
		// Both the in-memory token and the logged-in flag are set as after a normal start, so the
		// menu's logout has a session to end.
		AppConfig.loginStr = "tok-alice";
		MyApplication.isLoggedIn = true;
		OptionListActivity a = options(false);
		// Without the server the failure is told and the loading dialog goes.
		StubServer.stop();
		// Row 6 is logout. It asks first, and only the positive button sends the request.
		row(a, 6).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> a.getString(R.string.logout_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(OptionListActivity.getLoadingDialog(a).isShowing());
		// With the server back, the same steps succeed: the activity finishes with 10099, echoes
		// isFromUserInfo, and clears the logged-in flag.
		StubServer.start();
		row(a, 6).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(a::isFinishing);
		assertEquals(10099, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isFromUserInfo", false));
		assertFalse(MyApplication.isLoggedIn);
		// The next start with the kept login loads the start page.
		startsMain();
	}

	@Test
	public void optionRowsDoWhatTheirListenersSay() {
		startWithLogin("tok-alice");
		OptionListActivity a = options(false);
		// With account rows there are 7 rows. Row 0 shows the version, 1 asks then opens accounts,
		// 2 opens settings, 3 checks for updates, 4 finishes with result 7, 5 shares and 6 logs
		// out.
		assertEquals(7, a.listView.getAdapter().getCount());
		row(a, 0).performClick();
		assertEquals("Shop, version 1.0", message(latestDialog()));
		row(a, 1).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ManageAccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		row(a, 2).performClick();
		assertEquals(LocalSettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		row(a, 3).performClick();
		// The update answer comes back asynchronously, so the test waits on the dialog's text.
		waitFor(() -> message(latestDialog()).contains("Latest version：1.1"));
		row(a, 5).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
		// Row 4 is clicked last because it finishes the activity with result code 7.
		row(a, 4).performClick();
		assertEquals(7, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void hideAccountLeavesOutTheAccountRowsAndMovesTheIcons() {
		startWithLogin("tok-alice");
		OptionListActivity a = options(true);
		assertEquals(5, a.listView.getAdapter().getCount());
		// Without the account rows the positions shift, but ids and icons follow the rows.
		// Position 1 has id 2, position 2 has id 3, and row 1 shows icon_menu2.
		assertEquals(2, a.listView.getAdapter().getItemId(1));
		assertEquals(3, a.listView.getAdapter().getItemId(2));
		assertEquals(R.drawable.icon_menu2, shadowOf(((android.widget.ImageView) row(a, 1).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void updateCheckWithoutServerShowsTheError() {
		startWithLogin("tok-alice");
		// The server is stopped before the screen is built, then started again at the end so it is
		// running for later tests.
		StubServer.stop();
		OptionListActivity a = options(false);
		row(a, 3).performClick();
		waitFor(() -> a.getString(R.string.network_error).equals(message(latestDialog())));
		StubServer.start();
	}

	@Test
	public void settingsSaveAndShowTheirSummaries() {
		LocalSettingsActivity s = Robolectric.buildActivity(LocalSettingsActivity.class).setup().get();
		ListPreference start = (ListPreference) s.findPreference("starttime");
		CheckBoxPreference vibrate = (CheckBoxPreference) s.findPreference("vibrate");
		assertEquals("7:00", start.getSummary().toString());
		assertEquals("Every six hours", s.findPreference("interval").getSummary().toString());
		assertEquals("On", s.findPreference("bgnotification").getSummary().toString());
		assertEquals("Off", vibrate.getSummary().toString());
		// The change listeners are called directly. The listener both updates the summary and
		// saves the value: the start time is stored as 9 in the default preferences file and shown
		// as 9:00.
		start.getOnPreferenceChangeListener().onPreferenceChange(start, "9");
		vibrate.getOnPreferenceChangeListener().onPreferenceChange(vibrate, true);
		assertEquals("9:00", start.getSummary().toString());
		assertEquals("On", vibrate.getSummary().toString());
		assertEquals("9", app().getSharedPreferences("cn.ralrotra.client3128840_preferences", 0).getString("starttime", ""));
	}
}
