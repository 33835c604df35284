/*
 * Loads the preference screen, fills each summary from the stored value, and attaches one listener
 * per preference. The interval arrays are public so that its listener can map a new value to its
 * name.
 */
package cn.ralrotra.client3128840;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import java.util.Arrays;

import unnamed.BgNotificationPreferenceListener;
import unnamed.EndTimePreferenceListener;
import unnamed.IntervalPreferenceListener;
import unnamed.StartTimePreferenceListener;
import unnamed.VibratePreferenceListener;

/**
 * The notification settings, kept in the package's default preferences. Each preference shows its
 * value as summary; its listener saves a change and updates the summary. The listeners of
 * bgnotification and interval also start and stop the push services.
 */
public class LocalSettingsActivity extends PreferenceActivity {
	public String[] intervalValues;
	public String[] intervalNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_login);
		intervalValues = getResources().getStringArray(R.array.interval_values);
		intervalNames = getResources().getStringArray(R.array.interval_names);
		CheckBoxPreference bgnotification = (CheckBoxPreference) findPreference("bgnotification");
		// The check boxes show summary_on or summary_off according to their state.
		bgnotification.setSummary(getString(bgnotification.isChecked() ? R.string.summary_on : R.string.summary_off));
		bgnotification.setOnPreferenceChangeListener(new BgNotificationPreferenceListener(this, bgnotification));
		ListPreference interval = (ListPreference) findPreference("interval");
		// The summary is the name at the value's index, so values and names must share one order;
		// e.g. the value at index 2 shows intervalNames[2]. A stored value not in the list shows
		// an empty summary.
		int index = Arrays.asList(intervalValues).indexOf(interval.getValue());
		interval.setSummary(index < 0 ? "" : intervalNames[index]);
		interval.setOnPreferenceChangeListener(new IntervalPreferenceListener(this, interval));
		ListPreference starttime = (ListPreference) findPreference("starttime");
		// Start and end hours show the stored value followed by the hour suffix.
		starttime.setSummary(starttime.getValue() + getString(R.string.hour_suffix));
		starttime.setOnPreferenceChangeListener(new StartTimePreferenceListener(this, starttime));
		ListPreference endtime = (ListPreference) findPreference("endtime");
		endtime.setSummary(endtime.getValue() + getString(R.string.hour_suffix));
		endtime.setOnPreferenceChangeListener(new EndTimePreferenceListener(this, endtime));
		CheckBoxPreference vibrate = (CheckBoxPreference) findPreference("vibrate");
		vibrate.setSummary(getString(vibrate.isChecked() ? R.string.summary_on : R.string.summary_off));
		vibrate.setOnPreferenceChangeListener(new VibratePreferenceListener(this, vibrate));
	}
}
