/*
 * Keeps a socket open to the server's push port from a worker thread, reconnecting 30 seconds
 * after each drop. Each JSON line it receives becomes a broadcast, and the highest NewLastID seen
 * inside the notice hours is stored. onDestroy stops the loop, closes the socket to end the
 * blocked read, and broadcasts its own end.
 */
package cn.ralrotra.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.main;
import unnamed.ApiClient;

/**
 * The socket push service: keeps a connection to the push port of the server, names itself by the
 * token sent to /apns/Bind and the last item it has seen, and broadcasts each item the server sends
 * to BootReceiver, which posts it as a notification. When destroyed it tells BootReceiver, which
 * starts it again while notifications are on.
 */
public class TuisongService extends Service {
	/**
	 * Volatile because onDestroy clears it on the main thread while the worker thread reads it.
	 */
	private volatile boolean running;
	private Socket socket;

	/** The broadcast BootReceiver turns into a notification, with the item's extras. */
	public static Intent pushIntent(Context context, JSONObject item) {
		// The action name ends with the channel id string, so only receivers registered for this
		// channel get it. optInt and optLong give 0 for missing fields.
		Intent intent = new Intent("android.cn.zhui.push" + context.getString(R.string.CHANNLE_ID));
		intent.putExtra("SCID", item.optInt("SCID"));
		intent.putExtra("SoftID", item.optInt("SoftID"));
		intent.putExtra("NewLastID", item.optLong("NewLastID"));
		intent.putExtra("NewContent", item.optString("NewContent"));
		intent.putExtra("ZhuiType", item.optInt("ZhuiType"));
		intent.putExtra("ZhuiID", item.optInt("ZhuiID"));
		return intent;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		new Thread() {
			public void run() {
				// After each connection ends, the thread waits 30 seconds and connects again. An
				// interrupt during the wait ends the thread.
				while (running) {
					listen();
					try {
						Thread.sleep(30000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}.start();
	}

	/** One connection: reads the items the server sends until it closes. */
	private void listen() {
		SharedPreferences preferences = getSharedPreferences("cn.ralrotra.client3128840_preferences", Context.MODE_PRIVATE);
		try {
			socket = new Socket(Uri.parse(getString(R.string.server_url)).getHost(), Integer.parseInt(getString(R.string.push_port)));
			OutputStream out = socket.getOutputStream();
			// The first line sent names this device by its TSID and the last item already seen,
			// separated by a space.
			out.write((main.getSpUtil().getString("TSID") + " " + preferences.getLong("NewLastID", 0L) + "\n").getBytes("UTF-8"));
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			// Reading stops when the server closes the stream or running goes false.
			for (String line = in.readLine(); line != null && running; line = in.readLine()) {
				Intent intent = pushIntent(this, new JSONObject(line));
				// As on the polling path, an item outside the notice hours (which BootReceiver drops) is not marked seen.
				int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
				// Both bounds are inclusive: with the defaults 7 and 20, an item at 20:xx is
				// marked seen, but one at 21:xx is not.
				if (hour >= Integer.parseInt(preferences.getString("starttime", "7")) && hour <= Integer.parseInt(preferences.getString("endtime", "20")))
					preferences.edit().putLong("NewLastID", Math.max(preferences.getLong("NewLastID", 0L), intent.getLongExtra("NewLastID", 0L))).commit();
				// Sent whether or not it was marked seen; the hour filter for notifications
				// happens in the receiver.
				sendBroadcast(intent);
			}
		} catch (Exception e) {
			ApiClient.log("TuisongService", "push connection: " + e);
		}
		try {
			// A failed connect can leave socket null; the empty catch also covers that case.
			socket.close();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		running = false;
		try {
			// Closing the socket makes the worker's blocking readLine fail, so the worker leaves
			// listen without waiting for the server.
			socket.close();
		} catch (Exception e) {
		}
		sendBroadcast(new Intent("cn.ralrotra.push.destroy"));
		super.onDestroy();
	}
}
