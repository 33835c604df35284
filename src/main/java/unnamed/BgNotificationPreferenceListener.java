/*
 * Reacts when the background-notification checkbox is toggled. It starts or stops the background
 * service named by the NOTIFY_TYPE string resource, switches the checkbox summary to the on or off
 * text, and commits the new state under the bgnotification key in the app's named preferences
 * file. The service is chosen again on every change by reading the resource, so nothing about the
 * chosen type is cached in this listener.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import cn.ralrotra.client3128840.CheckNewService;
import cn.ralrotra.client3128840.LocalSettingsActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.push.TuisongService;

public final class BgNotificationPreferenceListener implements
		Preference.OnPreferenceChangeListener {

	private LocalSettingsActivity activity;
	private CheckBoxPreference preference;

	public BgNotificationPreferenceListener(LocalSettingsActivity activity,
			CheckBoxPreference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				"cn.ralrotra.client3128840_preferences", 0).edit();
		if ((Boolean) newValue) {
			// NOTIFY_TYPE is compared against "http" and "socket" separately. A value matching
			// neither starts no service, but the summary and stored flag are still updated.
			if (activity.getString(R.string.NOTIFY_TYPE).equals("http"))
				activity.startService(new Intent(activity, CheckNewService.class));
			if (activity.getString(R.string.NOTIFY_TYPE).equals("socket"))
				activity.startService(new Intent(activity, TuisongService.class));

			this.preference.setSummary(activity
					.getString(R.string.summary_on));
			editor.putBoolean("bgnotification", true);
			editor.commit();
		} else {
			// Stopping uses the same NOTIFY_TYPE test as starting, so only the service of the
			// configured type is stopped.
			if (activity.getString(R.string.NOTIFY_TYPE).equals("http"))
				activity.stopService(new Intent(activity, CheckNewService.class));
			
			if (activity.getString(R.string.NOTIFY_TYPE).equals("socket"))
				activity.stopService(new Intent(activity, TuisongService.class));

			this.preference.setSummary(activity
					.getString(R.string.summary_off));
			editor.putBoolean("bgnotification", false);
			editor.commit();
		}
		// Returning true tells the preference framework to accept the new checkbox value.
		return true;
	}
}
