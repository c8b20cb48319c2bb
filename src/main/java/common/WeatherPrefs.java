/*
 * Typed accessors over the one-key-per-URI store that PrefsProvider serves at CONTENT_URI, so
 * every component reads and writes weather settings through a ContentResolver. Each getter queries
 * one key and falls back to a default when nothing is stored. Writes go through update, which also
 * notifies observers such as DataProvider's. Temperatures are stored in Celsius and converted only
 * when read.
 */
package common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;

public class WeatherPrefs {

	public static final Uri CONTENT_URI = Uri.parse("content://app.theme.black.planet.theme.nightofthames.prefs");

	private static String get(ContentResolver cr, String key) {
		// The cursor is used without a null check. Against PrefsProvider it always has one row, so
		// a missing key reads as null.
		Cursor cursor = cr.query(Uri.withAppendedPath(CONTENT_URI, key), null, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private static void set(ContentResolver cr, String key, String value) {
		ContentValues values = new ContentValues();
		values.put("value", value);
		cr.update(Uri.withAppendedPath(CONTENT_URI, key), values, null, null);
	}

	public static String getTempUnit(ContentResolver cr) {
		return get(cr, "temp_unit");
	}

	public static void setTempUnit(ContentResolver cr, String unit) {
		set(cr, "temp_unit", unit);
	}

	public static String getSyncFrequency(ContentResolver cr) {
		String minutes = get(cr, "sync_frequency");
		// With nothing stored, the sync period defaults to 60 minutes, which UpdateManager turns
		// into one hour.
		return null == minutes ? "60" : minutes;
	}

	public static String getLocationCode(ContentResolver cr) {
		return get(cr, "weather_location");
	}

	public static boolean isLocationEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// This is true when either the GPS or the network location provider is enabled.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public static int getStatus(ContentResolver cr) {
		String status = get(cr, "weather_status");
		// A missing status counts as STATUS_NONE, and stored text must parse as an integer.
		return null == status ? DataProvider.STATUS_NONE : Integer.parseInt(status);
	}

	public static String getCondition(ContentResolver cr) {
		return get(cr, "weather_condition");
	}

	public static String getTemperature(ContentResolver cr) {
		String celsius = get(cr, "weather_temp");
		if (null == celsius) {
			return "";
		}
		double c = Double.parseDouble(celsius);
		// Example: stored "12.4" with unit "C" gives "12°C". Any other unit, including none, gives
		// Fahrenheit: 12.4 * 9 / 5 + 32 = 54.32, shown as "54°F".
		return "C".equals(getTempUnit(cr)) ? Math.round(c) + "°C" : Math.round(c * 9 / 5 + 32) + "°F";
	}

	// A failure keeps the last temperature and condition.
	public static void setWeather(ContentResolver cr, int status, double celsius, String condition) {
		// The status is written after the values, so once a new OK status is stored, its
		// temperature and condition are already in place.
		if (DataProvider.STATUS_OK == status) {
			set(cr, "weather_temp", String.valueOf(celsius));
			set(cr, "weather_condition", condition);
		}
		set(cr, "weather_status", String.valueOf(status));
	}
}
