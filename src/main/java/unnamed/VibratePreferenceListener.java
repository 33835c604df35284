package unnamed;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import cn.ralrotra.client3128840.LocalSettingsActivity;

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
		this.preference
				.setSummary(((Boolean) newValue).booleanValue() ? activity
						.getString(2131165338) : activity
						.getString(2131165339));
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				"cn.ralrotra.client3128840_preferences", 0).edit();
		editor.putBoolean("vibrate", (Boolean) newValue);
		return true;
	}
}
