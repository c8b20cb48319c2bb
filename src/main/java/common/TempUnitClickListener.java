/*
 * A preference click handler that toggles the temperature unit. It flips the unit, stores it,
 * swaps the preference icon, and asks for a widget redraw.
 */
package common;

import android.preference.Preference;

import app.theme.black.planet.theme.nightofthames.WeatherSettingsActivity;
import app.theme.black.planet.theme.nightofthames.WeatherUpdateService;
import app.theme.weather.R;

public class TempUnitClickListener implements Preference.OnPreferenceClickListener {

	private final WeatherSettingsActivity activity;

	public TempUnitClickListener(WeatherSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Only a current "C" becomes "F". Anything else, including null when no unit is stored,
		// becomes "C".
		String unit = "C".equals(WeatherSettingsActivity.getTempUnit(activity)) ? "F" : "C";
		// The value stored through WeatherPrefs is whatever WeatherSettingsActivity.setTempUnit
		// returns.
		WeatherPrefs.setTempUnit(activity.getContentResolver(), WeatherSettingsActivity.setTempUnit(activity, unit));
		preference.setIcon("C".equals(unit) ? R.drawable.temp_unit_c : R.drawable.temp_unit_f);
		WeatherUpdateService.requestWidgetUpdate(activity);
		return true;
	}
}
