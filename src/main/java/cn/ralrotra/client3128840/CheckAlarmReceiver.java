/*
 * Receives the repeating alarm that CheckNewService sets and decides whether to run a check. It
 * returns early, in this order: when background notifications are off, when the AppID extra is
 * missing or names another package, and when no usable network is present. Only after that, and
 * only inside the configured hour window, does it start a NetworkCheckThread with this receiver
 * and the context.
 */
package cn.ralrotra.client3128840;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ApiClient;
import unnamed.NetworkCheckThread;

public class CheckAlarmReceiver extends BroadcastReceiver {
	public static int alarmCount = 0;
	public android.app.NotificationManager notificationManager;
	private android.content.Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Stored in fields because the receiver itself, not just the context, is handed to
		// NetworkCheckThread below.
		this.context = context;
		ApiClient.log("CheckNewService", "CheckAlarmReceiver:onReceive");
		notificationManager = (android.app.NotificationManager)context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		SharedPreferences preferences = context.getSharedPreferences("cn.ralrotra.client3128840_preferences", Context.MODE_PRIVATE);
		
		//Check bgnotification:begin
		if (!preferences.getBoolean("bgnotification", context.getString(R.string.DEFAULT_BGNOTIFICATION).equals("1")))
		{
			return;
		}
		//Check bgnotification:end
		
		//Check AppID:begin
		try{
			Bundle bundle = intent.getExtras();
			String AppID = bundle.getString("AppID");
			if (AppID == null){
				ApiClient.log("CheckNewService", "CheckAlarmReceiver:Extras:AppID:null");
				return;
			}else{
				if (AppID != null && !AppID.equals("cn.ralrotra.client3128840")){
					ApiClient.log("CheckNewService", "CheckAlarmReceiver:Extras:AppID:"+AppID);
					return;
				}								
			}
		}catch(Exception e){
			return;
		}
		//Check AppID:end
		
		//Check Time:begin
		int startHour = Integer.parseInt(preferences.getString("starttime", "7"));
		int endHour = Integer.parseInt(preferences.getString("endtime", "20"));
		ApiClient.log("CheckNewService", "starttime:"+startHour+",endtime"+endHour);
		int currentHour = Integer.parseInt(new SimpleDateFormat ("HH").format (new Date()));
		//Check Time:end	
		
		//Check Network:begin
		boolean networkStatus = false;
		ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		final NetworkInfo newinfo = conn.getActiveNetworkInfo();
		// getBackgroundDataSetting reflects the user's background-data switch; when it is off, no
		// network counts. Wi-Fi counts whenever it is connected, while mobile counts only with a
		// known subtype above 0 and when not roaming.
		if (newinfo != null && conn.getBackgroundDataSetting()){
			int netType = newinfo.getType();
			int netSubtype = newinfo.getSubtype();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				networkStatus = newinfo.isConnected();
	         } else if (netType == ConnectivityManager.TYPE_MOBILE && netSubtype > 0 && !tm.isNetworkRoaming()) {
	        	networkStatus = newinfo.isConnected();
	         } 
		}
		
		if (!networkStatus){
			ApiClient.log("CheckNewService", "Network not connect");
			return;
		}
		//Check Network:end
		
		if ((currentHour >= startHour) && (currentHour <= endHour)) 
		{
			new NetworkCheckThread(this,context).start();
		}
		else{
			ApiClient.log("CheckNewService", "Time error");
		}
	}    	

}
