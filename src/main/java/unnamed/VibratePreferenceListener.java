/*
 * Updates the vibrate checkbox when it is toggled. It shows summary_on or summary_off to match the
 * new value and puts that value under vibrate in an editor on the app's preferences file.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import cn.ralrotra.client3128840.LocalSettingsActivity;
import cn.ralrotra.client3128840.R;

public final class VibratePreferenceListener implements
		Preference.OnPreferenceChangeListener {

	private LocalSettingsActivity activity;
	private CheckBoxPreference preference;

	public VibratePreferenceListener(LocalSettingsActivity activity,
			CheckBoxPreference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue is the checkbox's new Boolean. true selects summary_on and false selects
		// summary_off.
		this.preference
				.setSummary(((Boolean) newValue).booleanValue() ? activity
						.getString(R.string.summary_on) : activity
						.getString(R.string.summary_off));
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				"cn.ralrotra.client3128840_preferences", 0).edit();
		editor.putBoolean("vibrate", (Boolean) newValue);
		// Returning true accepts the change.
		return true;
	}
}
