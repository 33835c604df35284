/*
 * Drives the periodic check. On creation, if background notifications are on, it schedules a
 * repeating wake-up alarm that broadcasts to CheckAlarmReceiver with this package's AppID, and
 * onDestroy cancels that alarm. Binding returns a CheckNewBinder wrapping the service.
 */
package cn.ralrotra.client3128840;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import unnamed.ApiClient;
import unnamed.CheckNewBinder;

public class CheckNewService extends Service {
	private AlarmManager alarmManager = null;
	private PendingIntent alarmIntent = null;
	/**
	 * Default period of 1000*60*360 ms, which is 6 hours. The field is static, so a value parsed
	 * from preferences stays in place for later instances too.
	 */
	private static long interval = 1000*60*360;
	private final IBinder binder = new CheckNewBinder(this);
	@Override
	public IBinder onBind(Intent intent) {
		ApiClient.log("CheckNewService", "service onBind");
		return binder;
	}
	
	@Override
	public void onCreate(){
		ApiClient.log("CheckNewService", "service create");
		SharedPreferences preferences = getSharedPreferences("cn.ralrotra.client3128840_preferences", Context.MODE_PRIVATE);
		if (!preferences.getBoolean("bgnotification", getString(R.string.DEFAULT_BGNOTIFICATION).equals("1")))
		{
			ApiClient.log("CheckNewService", "service:bgnotification false");
			return;
		}else{
			ApiClient.log("CheckNewService", "startING");
		}
		// The "interval" preference holds milliseconds as a string, and a non-numeric value makes
		// parseLong throw out of onCreate.
		interval = Long.parseLong(preferences.getString("interval", String.valueOf(interval)));
		ApiClient.log("CheckNewService", "interval:"+interval);
		Intent intent = new Intent(CheckNewService.this,CheckAlarmReceiver.class);
		intent.putExtra("AppID","cn.ralrotra.client3128840");
		alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending broadcast, so recreating the
		// service replaces the alarm rather than adding a second one.
		alarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The first broadcast fires at once, at the current elapsed time, and then every interval,
		// waking the device if it is asleep.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval, alarmIntent);
	}
	
	@Override
	public void onDestroy(){
		ApiClient.log("CheckNewService", "onDestroy");
		// Both stay null when onCreate returned early, in which case nothing was scheduled.
		if ((alarmManager != null) && (alarmIntent != null))
			alarmManager.cancel(alarmIntent);
		super.onDestroy();
	}

}
