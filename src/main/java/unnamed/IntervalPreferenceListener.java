/*
 * Handles a change to the refresh-interval list preference. It shows the matching display name as
 * the summary and saves the raw value under "interval" in the app's private preferences. In http
 * notify mode it also restarts CheckNewService. Returning true accepts the change.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;

import cn.ralrotra.client3128840.CheckNewService;
import cn.ralrotra.client3128840.LocalSettingsActivity;
import cn.ralrotra.client3128840.R;

/**
 * ListPreference(刷新间隔)监听function
 */
public final class IntervalPreferenceListener implements Preference.OnPreferenceChangeListener {

	private LocalSettingsActivity activity;
	private ListPreference preference;

	public IntervalPreferenceListener(LocalSettingsActivity userSettingsActivity, ListPreference parentPreference) {
		activity = userSettingsActivity;
		preference = parentPreference;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange
	 * (android.preference.Preference, java.lang.Object)
	 */
	@Override
	public final boolean onPreferenceChange(Preference bPreference, Object newValue) {
		int i = 0;

		// Linear search over the first three values. For example, a newValue equal to
		// intervalValues[1] stops with i = 1, and the summary becomes intervalNames[1]. With no
		// match, i ends at 3, which then indexes intervalNames.
		while (i < 3) {
			if (activity.intervalValues[i].equals(newValue)) {
				break;
			}
			i++;
		}

		preference.setSummary(activity.intervalNames[i]);

		SharedPreferences pref = activity.getSharedPreferences("cn.ralrotra.client3128840_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("interval", (String) newValue);
		// commit() writes synchronously, so the new value is stored before the service is
		// restarted below.
		editor.commit();

		// 仅在http模式下重启检查新消息服务
		if (activity.getString(R.string.NOTIFY_TYPE).equals("http")) {
			// Stopping first makes the following start create a fresh service, instead of only
			// delivering another start request to one that is already running.
			activity.stopService(new Intent(activity, CheckNewService.class));
			activity.startService(new Intent(activity, CheckNewService.class));
		}
		return true;
	}
}
