/*
 * Shows a dialog for one push message. onCreate rebuilds a PushInfo from the launching intent's
 * extras, using the same keys BootReceiver writes. The check button is bound to AlarmOkListener
 * with that info, and the other button to AlarmCancelListener. onResume and onPause start and stop
 * an analytics session, picking the library from the ANALY_ENABLE string resource.
 */
package cn.ralrotra.client3128840;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.nd.analytics.NdAnalytics;

import unnamed.AlarmCancelListener;
import unnamed.AlarmOkListener;
import unnamed.ApiClient;
import unnamed.PushInfo;

public class AlarmAlert extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.activityStack.attach(this);
		
		// getExtras returns null when the intent carries no extras, so the reads below need the
		// bundle to be filled by the sender.
		Bundle bundle = this.getIntent().getExtras();
		PushInfo info = new PushInfo();
		info.scId = bundle.getInt("SCID");
		info.softId = bundle.getInt("SoftID");
		info.newLastId = bundle.getLong("NewLastID");
		info.newContent = bundle.getString("NewContent");
		info.zhuiType = bundle.getInt("ZhuiType");
		info.zhuiId = bundle.getInt("ZhuiID");
		ApiClient.log("ZhuiDebug","Alam:PushType:"+0+":PushID0");
		new AlertDialog.Builder(this)
	     .setIcon(R.drawable.icon)
	     .setTitle(R.string.alarm_title)
	     .setMessage(info.newContent)
	     .setPositiveButton(R.string.alarm_check, new AlarmOkListener(this,info))
	     .setNegativeButton(R.string.no, new AlarmCancelListener(this))
	     .show();
	
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// "1" selects NdAnalytics and "2" the ApiClient hooks; any other value turns analytics
		// off. onPause makes the same choice, so each start has a matching stop.
		if (this.getString(R.string.ANALY_ENABLE).equals("1"))
			NdAnalytics.onStartSession(this);
		else if (this.getString(R.string.ANALY_ENABLE).equals("2"))
			ApiClient.resumeAnalytics(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (this.getString(R.string.ANALY_ENABLE).equals("1"))
			NdAnalytics.onStopSession(this);
		else if (this.getString(R.string.ANALY_ENABLE).equals("2"))
			ApiClient.pauseAnalytics(this);
	}
	
	
}
