/*
 * A preference click handler that starts a weather update on demand from the settings screen.
 */
package common;

import android.preference.Preference;

import app.theme.black.planet.theme.nightofthames.WeatherSettingsActivity;
import app.theme.black.planet.theme.nightofthames.WeatherUpdateService;

public class ForceSyncClickListener implements Preference.OnPreferenceClickListener {

	private final WeatherSettingsActivity activity;

	public ForceSyncClickListener(WeatherSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		WeatherUpdateService.startWeatherUpdate(activity);
		// Returning true reports the click as handled, so the preference's own click handling is
		// skipped.
		return true;
	}
}
