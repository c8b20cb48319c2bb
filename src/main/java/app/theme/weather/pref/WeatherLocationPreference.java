/*
 * A ListPreference for the weather location, plus a static helper that turns a stored location
 * code into its display name.
 */
package app.theme.weather.pref;

import android.content.Context;
import android.content.res.Resources;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.Arrays;

import app.theme.weather.R;

public class WeatherLocationPreference extends ListPreference {

	public WeatherLocationPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static String getLocationName(Context context, String code) {
		Resources res = context.getResources();
		// The codes and names arrays are matched by position. A null or unknown code gives index
		// -1 and the no_location text, and a code at index 2 gives names[2].
		int index = Arrays.asList(res.getStringArray(R.array.weather_location_codes)).indexOf(code);
		return index < 0 ? res.getString(R.string.no_location) : res.getStringArray(R.array.weather_location_names)[index];
	}
}
