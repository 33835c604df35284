/*
 * Handles three broadcasts. The channel push action, built from CHANNLE_ID, turns its extras into
 * a PushInfo and posts a notification that opens AlarmAlert, but only inside the allowed hours and
 * when background notifications are on. Boot completion and the push-destroy action restart the
 * background checker instead. If notifications are on and a login string is saved, it publishes
 * that string to AppConfig.loginStr and starts the service chosen by NOTIFY_TYPE; otherwise it
 * clears the activity stack.
 */
package cn.ralrotra.client3128840;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.PushInfo;

public class BootReceiver extends BroadcastReceiver {
	/**
	 * Fetched on the first push and reused by later broadcasts that reach the same receiver
	 * instance.
	 */
	private NotificationManager notificationManager;
	@Override
	public void onReceive(Context context, Intent intent) {
		ApiClient.log("TuisongService", "in BootReceivce");
		ApiClient.log("TuisongService", "android.cn.zhui.push"+context.getString(R.string.CHANNLE_ID));
		ApiClient.log("TuisongService", "intent.getAction() = "+intent.getAction());
		if(intent.getAction().equals("android.cn.zhui.push"+context.getString(R.string.CHANNLE_ID))){
			if (notificationManager == null)
				notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			SharedPreferences preferences = context.getSharedPreferences("cn.ralrotra.client3128840_preferences", Context.MODE_PRIVATE);
			// Hours are stored as strings. With the defaults 7 and 20, notifications pass from
			// 07:00 through 20:59, because hour 20 still meets currentHour <= endHour. A start
			// later than the end, such as 22 to 6, lets no hour through.
			int startHour = Integer.parseInt(preferences.getString("starttime", "7"));
			int endHour = Integer.parseInt(preferences.getString("endtime", "20"));
			boolean vibrate = preferences.getBoolean("vibrate", false);
			int currentHour = Integer.parseInt(new SimpleDateFormat ("HH").format (new Date()));
			// The default for bgnotification comes from the DEFAULT_BGNOTIFICATION resource, so a
			// fresh install follows that build setting until the user changes it.
			if ((currentHour >= startHour) && (currentHour <= endHour) && preferences.getBoolean("bgnotification", context.getString(R.string.DEFAULT_BGNOTIFICATION).equals("1"))) 
			{
				Bundle bundle = intent.getExtras();
				if (bundle != null){
					PushInfo info = new PushInfo();
					info.scId = bundle.getInt("SCID");
					info.softId = bundle.getInt("SoftID");
					info.newLastId = bundle.getLong("NewLastID");
					info.newContent = bundle.getString("NewContent");
					info.zhuiType = bundle.getInt("ZhuiType");
					info.zhuiId = bundle.getInt("ZhuiID");
					Notification notification = new Notification(R.drawable.icon, context.getString(R.string.notice), System.currentTimeMillis());  
					// DEFAULT_ALL adds vibration and lights to the sound; without the vibrate
					// preference only the sound plays.
					if (vibrate)
						notification.defaults = Notification.DEFAULT_ALL; 
					else notification.defaults = Notification.DEFAULT_SOUND;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					Intent alarmIntent = new Intent(context,AlarmAlert.class);
					// Extras are copied key by key into a fresh bundle under the same names that
					// AlarmAlert reads back.
					Bundle info_bundle = new Bundle();
					info_bundle.putInt("SCID", info.scId);
					info_bundle.putInt("SoftID", info.softId);
					info_bundle.putLong("NewLastID", info.newLastId);
					info_bundle.putString("NewContent", info.newContent);
					info_bundle.putInt("ZhuiType", info.zhuiType);
					info_bundle.putInt("ZhuiID", info.zhuiId);
					alarmIntent.putExtras(info_bundle);
					alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// newLastId, cast to int, serves as both the request code and the notification
					// id. Each message therefore gets its own pending intent and notification,
					// while a repeat of the same id replaces the earlier one, and
					// FLAG_UPDATE_CURRENT refreshes its extras. The cast keeps only the low 32
					// bits of the long.
					PendingIntent contentIntent = PendingIntent.getActivity(context,   
			                (int)info.newLastId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
					notification.setLatestEventInfo(context, context.getString(R.string.app_name), info.newContent, contentIntent);  
					notificationManager.notify((int)info.newLastId, notification);
				}
			}
		}else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equals("cn.ralrotra.push.destroy")){
			ApiClient.log("CheckNewService", "program start");
			SharedPreferences preferences = context.getSharedPreferences("cn.ralrotra.client3128840_preferences", Context.MODE_PRIVATE);
			SharedPreferences loginPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
			if (preferences.getBoolean("bgnotification", context.getString(R.string.DEFAULT_BGNOTIFICATION).equals("1")))
			{
				String loginStr = loginPreferences.getString("loginstr","");
				// An empty string means no saved login, and then no service is started.
				if (!loginStr.equals("")){
					ApiClient.log("CheckNewService", "user has login");
					AppConfig.loginStr = loginStr;
					// NOTIFY_TYPE picks the transport: "http" starts CheckNewService and "socket"
					// starts TuisongService. Each is started only when the isServiceRunning check
					// says it is not already running.
					if (context.getString(R.string.NOTIFY_TYPE).equals("http") && !main.isServiceRunning(context,"cn.ralrotra.client3128840.CheckNewService"))
					{
						Intent sIntent = new Intent("cn.ralrotra.client3128840.CheckNewService");
						context.startService(sIntent);
					}
					if (context.getString(R.string.NOTIFY_TYPE).equals("socket") && !main.isServiceRunning(context,"cn.ralrotra.push.TuisongService"))
					{
						Intent sIntent = new Intent("cn.ralrotra.push.TuisongService");
						context.startService(sIntent);
					}

				}else{
					ApiClient.log("CheckNewService", "user has no login");
					MyApplication.activityStack.clear();
				}
			}
			else 
			{
				ApiClient.log("CheckNewService", "bgnotification is false");
				MyApplication.activityStack.clear();
			}
		}
	}

}
