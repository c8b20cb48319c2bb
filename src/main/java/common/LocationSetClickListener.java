/*
 * A preference click handler that opens the location settings screen through
 * WeatherSettingsActivity.launchLocationSettings.
 */
package common;

import android.preference.Preference;

import app.theme.black.planet.theme.nightofthames.WeatherSettingsActivity;

public class LocationSetClickListener implements Preference.OnPreferenceClickListener {

	private final WeatherSettingsActivity activity;

	public LocationSetClickListener(WeatherSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		WeatherSettingsActivity.launchLocationSettings(activity);
		// Returning true reports the click as handled.
		return true;
	}
}
