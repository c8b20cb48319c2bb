/*
 * A preference change handler for the settings screen. It keeps a list preference's summary in
 * step with the chosen value, and starts a fresh weather update when the location changes.
 */
package common;

import android.preference.ListPreference;
import android.preference.Preference;

import app.theme.black.planet.theme.nightofthames.WeatherSettingsActivity;
import app.theme.black.planet.theme.nightofthames.WeatherUpdateService;
import app.theme.weather.pref.WeatherLocationPreference;

public class SettingsChangeListener implements Preference.OnPreferenceChangeListener {

	private final WeatherSettingsActivity activity;

	public SettingsChangeListener(WeatherSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference instanceof ListPreference) {
			ListPreference list = (ListPreference) preference;
			// The summary becomes the entry that matches the new value, so "LON" shows "London". A
			// value not found in the list clears the summary.
			int index = list.findIndexOfValue(String.valueOf(newValue));
			list.setSummary(index < 0 ? null : list.getEntries()[index]);
		}
		if (preference instanceof WeatherLocationPreference) {
			WeatherUpdateService.startWeatherUpdate(activity);
		}
		// Returning true lets the preference save the new value.
		return true;
	}
}
