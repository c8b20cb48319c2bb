/*
 * A broadcast receiver bound to one settings activity. On each broadcast it gets, it rebuilds the
 * location summary as "place: weather" from values stored behind WeatherPrefs.
 */
package common;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import app.theme.black.planet.theme.nightofthames.WeatherSettingsActivity;
import app.theme.weather.R;
import app.theme.weather.pref.WeatherLocationPreference;

public class SettingsSyncReceiver extends BroadcastReceiver {

	private final WeatherSettingsActivity activity;

	public SettingsSyncReceiver(WeatherSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ContentResolver cr = activity.getContentResolver();
		String place = WeatherLocationPreference.getLocationName(activity, WeatherPrefs.getLocationCode(cr));
		// Example: STATUS_OK with 12.4 °C stored, no unit set, and condition Cloudy gives "London:
		// 54°F, Cloudy". Any other status, including STATUS_NONE, shows the failed text.
		String weather = DataProvider.STATUS_OK == WeatherPrefs.getStatus(cr)
				? WeatherPrefs.getTemperature(cr) + ", " + WeatherPrefs.getCondition(cr)
				: activity.getString(R.string.weather_failed);
		WeatherSettingsActivity.setLocationSummary(activity, place + ": " + weather);
	}
}
