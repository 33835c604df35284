/*
 * Tests the conversation list (action 241) and the one-to-one chat (action 240) against the seeded
 * messages on the local server. setUp stores the tok-alice login in preferences and in
 * AppConfig.loginStr, the token the requests use. Several tests empty or switch that field
 * mid-test to make the next request fail or act as user 2, then restore it. Screens are built as
 * BaseActivity from a dispatched or hand-made intent. Their state is read through static accessors
 * of the list views, and waitFor covers loads finishing off the main thread.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;
import cn.ralrotra.client3128840.view.WeShopMessageLastListView;
import stub.StubServer;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.DialogUtil;
import unnamed.HttpClient;
import unnamed.MessageHistoryItem;

/** Conversations (241) and the chat with a user (240), against the stub server's seeded talk of alice and bob. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	@Before
	public void setUp() {
		startWithLogin("tok-alice");
		// Requests read AppConfig.loginStr, so it is set as well as the saved login. Tests that
		// empty it get the server's not-logged-in refusal.
		AppConfig.loginStr = "tok-alice";
	}

	private static BaseActivity conversations() {
		ActionItem item = new ActionItem();
		item.actionId = 241;
		// Dispatches action 241 from the application and builds the BaseActivity the dispatcher
		// started.
		DialogUtil.handleAction(RuntimeEnvironment.getApplication(), item, null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
	}

	private static ListView shownList(BaseActivity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		// The test treats a set adapter as the sign that the first load has been shown.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static BaseActivity chatWithBob() {
		ActionItem item = new ActionItem();
		item.actionId = 240;
		// toUID=2 names the other side of the chat, user 2.
		item.actionParam = "&toUID=2";
		BaseActivity a = Robolectric.buildActivity(BaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("ActionItem", item)).setup().get();
		shownList(a, R.id.msg_list);
		return a;
	}

	private static void tenMoreFromBob() throws Exception {
		// The seeded 12 messages plus these 10 from tok-bob to user 1 make 22, so loading older
		// messages happens more than once.
		for (int i = 0; i < 10; i++)
			HttpClient.request(null, "http://127.0.0.1:18080/weshop/user/WsMsgAdd.json?toUID=1&Msg=hi&loginstr=tok-bob", 0, false, false);
	}

	private static WeShopMessageHistroyListView chatView(BaseActivity a) {
		return (WeShopMessageHistroyListView) a.container.getChildAt(0);
	}

	private static ArrayList<MessageHistoryItem> messages(BaseActivity a) {
		// The view's own loaded messages, oldest first, which the assertions index by position and
		// by id.
		return WeShopMessageHistroyListView.getMessages(chatView(a));
	}

	private static MessageHistoryItem last(BaseActivity a) {
		return messages(a).get(messages(a).size() - 1);
	}

	/**
	 * The position of a message id, or -1 when it is not loaded. Id 6 is the picture message and
	 * id 12 is the newest one from user 2.
	 */
	private static int indexOf(BaseActivity a, long id) {
		for (int i = 0; i < messages(a).size(); i++)
			if (messages(a).get(i).id == id)
				return i;
		return -1;
	}

	@Test
	public void conversationRowOpensTheChatAndReturningReloads() {
		BaseActivity a = conversations();
		ListView list = shownList(a, R.id.msg_last_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("bob", text(row, R.id.msg_last_title));
		assertEquals("Yes please, I will order today.", text(row, R.id.msg_last_text));
		assertEquals("05-02 09:00", text(row, R.id.msg_last_time));
		// The row shows the other user, the last message, its time as month-day hour:minute, and 2
		// unread.
		assertEquals("2", text(row, R.id.msg_last_unread));
		row.performClick();
		ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("&toUID=2", ((ActionItem) opened.intent.getSerializableExtra("ActionItem")).actionParam);
		BaseActivity chat = Robolectric.buildActivity(BaseActivity.class, opened.intent).setup().get();
		shownList(chat, R.id.msg_list);
		// Back from the chat sets result 60235. Delivering that result to the list makes it
		// reload: 2 rows, one conversation plus the end row, with the unread count hidden.
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(60235, shadowOf(chat).getResultCode());
		shadowOf(a).receiveResult(opened.intent, 60235, null);
		waitFor(() -> list.getAdapter().getCount() == 2 && list.getAdapter().getView(0, null, list).findViewById(R.id.msg_last_unread).getVisibility() == View.INVISIBLE);
	}

	/** 21 new users each write to alice, so she has 22 conversations: two pages. */
	private static void addConversations() throws Exception {
		for (int i = 1; i <= 21; i++) {
			// Each pass registers a guest and then writes as tok-guest with the pass number, the
			// token that guest is expected to have.
			HttpClient.request(null, "http://127.0.0.1:18080/weshop/login/WsUserAutoReg.json?reg=x", 0, false, false);
			HttpClient.request(null, "http://127.0.0.1:18080/weshop/user/WsMsgAdd.json?toUID=1&Msg=hello&loginstr=tok-guest" + i, 0, false, false);
		}
	}

	@Test
	public void conversationsLoadTheNextPageAtTheEnd() throws Exception {
		addConversations();
		ListView list = shownList(conversations(), R.id.msg_last_list);
		// A page holds 20 conversations plus an extra row at the end. Selecting position 20
		// fetches page 2, giving 22 plus that row, with the oldest conversation last.
		assertEquals(20 + 1, list.getCount());
		list.setSelection(20);
		waitFor(() -> list.getCount() == 22 + 1);
		assertEquals("bob", text(list.getAdapter().getView(21, null, list), R.id.msg_last_title));
	}

	@Test
	public void failedNextPageOfConversationsIsAskedForAgain() throws Exception {
		addConversations();
		BaseActivity a = conversations();
		ListView list = shownList(a, R.id.msg_last_list);
		WeShopMessageLastListView v = (WeShopMessageLastListView) a.container.getChildAt(0);
		// With the server down, the page-2 fetch fails with a dialog. Scrolling back to the top
		// leaves the page at 1 with loading off, so the end can trigger again.
		StubServer.stop();
		list.setSelection(20);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		list.setSelection(0);
		waitFor(() -> list.getFirstVisiblePosition() == 0 && WeShopMessageLastListView.getPage(v) == 1 && !WeShopMessageLastListView.isLoading(v));
		StubServer.start();
		addConversations();
		// This time the server is up but there is no token, so the refusal shows a new dialog
		// rather than the earlier one.
		AppConfig.loginStr = "";
		Dialog failed = ShadowDialog.getLatestDialog();
		list.setSelection(20);
		waitFor(() -> ShadowDialog.getLatestDialog() != failed);
		AppConfig.loginStr = "tok-alice";
		list.setSelection(0);
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		// The end triggers again only after scrolling away and back. With the token restored, page
		// 2 then loads.
		list.setSelection(20);
		waitFor(() -> list.getCount() == 22 + 1);
	}

	@Test
	public void chatShowsNewestPageAndOlderOnReachingTheTop() {
		BaseActivity a = chatWithBob();
		// Opening shows the newest page, ending with the last message. Reaching the top prepends
		// the older ones, leaving all 12 seeded messages in id order from 1 to 12.
		assertEquals("Yes please, I will order today.", messages(a).get(messages(a).size() - 1).message);
		ListView list = (ListView) a.findViewById(R.id.msg_list);
		list.setSelection(0);
		waitFor(() -> messages(a).size() == 12);
		for (int i = 0; i < 12; i++)
			assertEquals(i + 1, messages(a).get(i).id);
	}

	@Test
	public void loadMoreRowIsShownWhileOlderMessagesLoad() throws Exception {
		// Three pages, so the row stays even when the list's first layout at its top loads page 2.
		tenMoreFromBob();
		BaseActivity a = chatWithBob();
		ListView list = (ListView) a.findViewById(R.id.msg_list);
		// markLoading sets the view's loading state directly. The adapter then puts the Earlier
		// messages row at position 0.
		WeShopMessageHistroyListView.markLoading(chatView(a));
		assertEquals("Earlier messages", text(list.getAdapter().getView(0, null, list), R.id.load_more_label));
	}

	@Test
	public void olderMessagesLoadAfterAFailedTry() throws Exception {
		tenMoreFromBob();
		BaseActivity a = chatWithBob();
		ListView list = (ListView) a.findViewById(R.id.msg_list);
		// Waits until the first load is done and the list is away from the top, so that the later
		// setSelection(0) is what asks for older messages.
		waitFor(() -> !WeShopMessageHistroyListView.isLoading(chatView(a)) && list.getFirstVisiblePosition() > 0);
		int shown = messages(a).size();
		// With no token, the older page fails with a dialog. The list must leave the top and
		// return before it tries again, and that try, with the token restored, adds messages.
		AppConfig.loginStr = "";
		list.setSelection(0);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AppConfig.loginStr = "tok-alice";
		list.setSelection(5);
		waitFor(() -> list.getFirstVisiblePosition() > 0);
		list.setSelection(0);
		waitFor(() -> messages(a).size() > shown);
	}

	@Test
	public void sentMessageAppearsAndIsStored() throws Exception {
		BaseActivity a = chatWithBob();
		WeShopMessageHistroyListView.getMessageInput(chatView(a)).setMessage("See you at six");
		a.findViewById(R.id.msg_send).performClick();
		// The sent message gets a server id past the 12 seeded ones, is appended as the user's
		// own, and the input is cleared.
		waitFor(() -> last(a).id > 12);
		assertEquals("See you at six", last(a).message);
		assertTrue(last(a).mine);
		assertEquals("", WeShopMessageHistroyListView.getMessageInput(chatView(a)).getMessage());
		// Reading the history as tok-bob returns the new message first, proving it was stored on
		// the server.
		AppConfig.loginStr = "tok-bob";
		MessageHistoryItem stored = (MessageHistoryItem) ApiClient.getMessageHistory(a, 1, 10, 1).messages.get(0);
		assertEquals("See you at six", stored.message);
	}

	@Test
	public void emptyMessageIsRefused() {
		BaseActivity a = chatWithBob();
		a.findViewById(R.id.msg_send).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("The message is empty.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// Sending with an empty input only shows a dialog, so the last message is still id 12.
		assertEquals(12, last(a).id);
	}

	@Test
	public void pictureOpensAndClosesThePreview() {
		BaseActivity a = chatWithBob();
		ListView list = (ListView) a.findViewById(R.id.msg_list);
		View row = list.getAdapter().getView(indexOf(a, 6), null, list);
		// The picture of message 6 opens the preview with the item name and full date and time.
		// Close hides it with GONE.
		row.findViewById(R.id.msg_picture).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.msg_preview).getVisibility());
		assertEquals("The blue kettle", ((TextView) a.findViewById(R.id.msg_preview_name)).getText().toString());
		assertEquals("2024-05-01 10:30", ((TextView) a.findViewById(R.id.msg_preview_time)).getText().toString());
		a.findViewById(R.id.msg_preview_close).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.msg_preview).getVisibility());
	}

	@Test
	public void avatarOpensTheSendersHome() {
		BaseActivity a = chatWithBob();
		ListView list = (ListView) a.findViewById(R.id.msg_list);
		// The avatar on message 12, sent by user 2, opens action 200009 with that user's id as
		// hpUid.
		list.getAdapter().getView(indexOf(a, 12), null, list).findViewById(R.id.msg_avatar).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		ActionItem home = (ActionItem) shadowOf(a).getNextStartedActivity().getSerializableExtra("ActionItem");
		assertEquals(200009, home.actionId);
		assertEquals("&hpUid=2", home.actionParam);
	}

	@Test
	public void failedLoadShowsTheServersMessage() {
		// With no token, the first conversation load fails and the server's message is shown in a
		// dialog.
		AppConfig.loginStr = "";
		conversations();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("not logged in", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}
}
