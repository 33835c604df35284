/*
 * Shows the chosen start hour with the hour suffix as the list preference's summary. It also
 * commits the value as a string under starttime in the app's preferences file.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;

import cn.ralrotra.client3128840.LocalSettingsActivity;
import cn.ralrotra.client3128840.R;

public final class StartTimePreferenceListener implements
		Preference.OnPreferenceChangeListener {

	private LocalSettingsActivity activity;
	private ListPreference preference;

	public StartTimePreferenceListener(LocalSettingsActivity activity,
			ListPreference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue is the selected entry value as a String. For example, 8 is shown as 8 followed
		// by the hour_suffix string.
		this.preference.setSummary(((String) newValue)
				+ activity.getString(R.string.hour_suffix));

		SharedPreferences.Editor editor = activity.getSharedPreferences(
				"cn.ralrotra.client3128840_preferences", 0).edit();
		editor.putString("starttime", (String) newValue);
		editor.commit();
		// Returning true accepts the change.
		return true;
	}
}
