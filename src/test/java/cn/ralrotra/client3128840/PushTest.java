/*
 * Checks the push side of the client: BootReceiver's decision to start the push service,
 * CheckNewService's polling alarm, and the TuisongService socket that main starts. It also covers
 * the broadcast that raises a notification whose Intent opens AlarmAlert. setUp logs in and sets
 * notice hours 0 to 23, so every hour counts unless a test narrows them. Tests that create
 * TuisongService turn bgnotification off before destroying it. Notifications and service starts
 * are read from Robolectric shadows and polled with waitFor, since server items arrive
 * asynchronously.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.ralrotra.push.TuisongService;
import unnamed.ActionItem;
import unnamed.AppConfig;

/** Push: boot start, polling, the push socket, and the alert a notification opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Application app;
	/**
	 * The app's default preferences file, holding the notice hours, interval, vibrate and
	 * bgnotification settings these tests change.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		startWithLogin("tok-alice");
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("cn.ralrotra.client3128840_preferences", Context.MODE_PRIVATE);
		// commit writes synchronously, so the hours are stored before any service or receiver
		// reads them.
		prefs.edit().putString("starttime", "0").putString("endtime", "23").commit();
	}

	private Notification waitForNotification() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).getAllNotifications().size() > 0);
		return shadowOf(manager).getAllNotifications().get(0);
	}

	private Intent nextService() {
		// Takes the next service start from the queue, so each call returns a different Intent.
		return shadowOf(app).getNextStartedService();
	}

	/** BootReceiver's start by action; Robolectric refuses implicit service intents, which the manifest's target 20 still allows. */
	private Intent boot(String action) {
		List<Intent> started = new ArrayList<>();
		// The wrapper records the Intent given to startService and returns null without starting
		// anything.
		new BootReceiver().onReceive(new ContextWrapper(app) {
			@Override
			public ComponentName startService(Intent service) {
				started.add(service);
				return null;
			}
		}, new Intent(action));
		// null means the receiver started no service for this action.
		return started.isEmpty() ? null : started.get(0);
	}

	@Test
	public void bootStartsTheConfiguredServiceOnlyWithLoginAndNotificationsOn() {
		// With login and notifications on, boot starts the service by its action name, not by
		// component.
		assertEquals("cn.ralrotra.push.TuisongService", boot(Intent.ACTION_BOOT_COMPLETED).getAction());
		assertEquals("tok-alice", AppConfig.loginStr);
		prefs.edit().putBoolean("bgnotification", false).commit();
		// Turning bgnotification off stops the start.
		assertNull(boot(Intent.ACTION_BOOT_COMPLETED));
		prefs.edit().putBoolean("bgnotification", true).commit();
		// a logout stores "" as a string of its own
		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("loginstr", new String("")).commit();
		// An empty stored login string stops the start as well, here for the destroy action.
		assertNull(boot("cn.ralrotra.push.destroy"));
	}

	@Test
	public void pollingAlarmTurnsANewServerItemIntoANotification() throws Exception {
		// An hour interval with vibration on. With background data allowed, creating the service
		// schedules a repeating alarm at that interval.
		prefs.edit().putString("interval", "3600000").putBoolean("vibrate", true).commit();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
		Robolectric.buildService(CheckNewService.class).create();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(3600000L, alarm.getIntervalMs());
		// Firing the alarm's PendingIntent runs one poll. The new item becomes a notification and
		// its id 1 is stored as NewLastID.
		alarm.operation.send();
		Notification notification = waitForNotification();
		assertEquals("A new article: Welcome", shadowOf(notification).getContentText());
		// With vibrate on, the notification carries DEFAULT_ALL.
		assertEquals(Notification.DEFAULT_ALL, notification.defaults);
		assertEquals(1L, prefs.getLong("NewLastID", 0));
	}

	@Test
	public void mainBindsTheTokenAndThePushSocketDeliversTheItem() {
		main home = Robolectric.buildActivity(main.class).setup().get();
		// the start page too, so that no load of this test's main reaches the next test
		waitFor(() -> shadowOf(app).peekNextStartedService() != null && ((ListView) home.findViewById(R.id.simple_list)).getAdapter() != null);
		// main's first service start names TuisongService by explicit component.
		assertEquals(TuisongService.class.getName(), nextService().getComponent().getClassName());
		// Creating the service opens the push socket, whose item yields the same notification text
		// as polling.
		ServiceController<TuisongService> service = Robolectric.buildService(TuisongService.class).create();
		try {
			assertEquals("A new article: Welcome", shadowOf(waitForNotification()).getContentText());
		} finally {
			prefs.edit().putBoolean("bgnotification", false).commit(); // so its destroy broadcast starts no new one
			service.destroy();
		}
	}

	@Test
	public void aSocketItemOutsideTheNoticeHoursIsNotMarkedSeen() {
		prefs.edit().putString("starttime", "23").putString("endtime", "0").commit(); // no hour is within
		main home = Robolectric.buildActivity(main.class).setup().get();
		// the start page too, so that no load of this test's main reaches the next test
		waitFor(() -> shadowOf(app).peekNextStartedService() != null && ((ListView) home.findViewById(R.id.simple_list)).getAdapter() != null);
		ServiceController<TuisongService> service = Robolectric.buildService(TuisongService.class).create();
		try {
			// The item still arrives as a broadcast carrying NewContent, but outside the notice
			// hours NewLastID stays 0.
			waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> sent.hasExtra("NewContent")));
			assertEquals(0L, prefs.getLong("NewLastID", 0));
		} finally {
			prefs.edit().putBoolean("bgnotification", false).commit();
			service.destroy();
		}
	}

	@Test
	public void eachNotificationOpensItsOwnItem() {
		// Two pushes with ids 7 and 8 must leave two notifications, so the second does not replace
		// the first.
		for (int id = 7; id <= 8; id++)
			app.sendBroadcast(new Intent("android.cn.zhui.push" + app.getString(R.string.CHANNLE_ID)).putExtra("NewLastID", (long) id).putExtra("ZhuiType", 9).putExtra("ZhuiID", id));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).size() == 2);
		// getNotification(7) looks the notification up by id 7, and its content Intent carries its
		// own ZhuiID.
		assertEquals(7, shadowOf(shadowOf(manager).getNotification(7).contentIntent).getSavedIntent().getIntExtra("ZhuiID", 0));
	}

	@Test
	public void theNotificationOpensTheAlertWhoseButtonsOpenTheItemOrClose() throws Exception {
		// The action is the push prefix joined to the channel id string resource. NewContent
		// becomes the alert's message.
		Intent push = new Intent("android.cn.zhui.push" + app.getString(R.string.CHANNLE_ID));
		push.putExtra("NewLastID", 7L).putExtra("NewContent", "Look").putExtra("ZhuiType", 9).putExtra("ZhuiID", 1);
		app.sendBroadcast(push);
		Intent alert = shadowOf(waitForNotification().contentIntent).getSavedIntent();
		// Building AlarmAlert from the notification's Intent shows its dialog at once.
		AlarmAlert activity = Robolectric.buildActivity(AlarmAlert.class, alert).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Look", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper processes the click's start and finish before they are checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The positive button starts the item, with ZhuiType as actionId and ZhuiID as sourceId,
		// then finishes the alert.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		ActionItem item = (ActionItem) opened.getSerializableExtra("ActionItem");
		assertEquals(9, item.actionId);
		assertEquals("1", item.sourceId);
		assertTrue(activity.isFinishing());
		// The seed's article, found by its id, opens in the reader.
		BaseActivity reader = Robolectric.buildActivity(BaseActivity.class, opened).setup().get();
		waitFor(() -> reader.titleText.getText().toString().equals("Welcome"));
		// A second AlarmAlert from the same Intent: its negative button only finishes, starting
		// nothing.
		activity = Robolectric.buildActivity(AlarmAlert.class, alert).setup().get();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
