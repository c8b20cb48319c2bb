/*
 * Fetches the weather for the stored location on a background thread, stores the result through
 * WeatherPrefs, and then broadcasts ACTION_SYNC_DONE within the app's package. The request is the
 * weather_url string plus the URL-encoded location code, and the reply must be a JSON object with
 * "temp" and "condition". Any failure records STATUS_FAILED and keeps the last values: no
 * location, a reply other than 200, or unreadable JSON. The done broadcast is sent after success
 * and failure alike.
 */
package common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import app.theme.black.planet.theme.nightofthames.R;

public class WeatherRefresher {

	public static final String ACTION_SYNC_DONE = "app.theme.black.planet.theme.nightofthames.SYNC_DONE";

	public static void refresh(Context context) {
		// The thread holds only the application context, not the caller passed in.
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ContentResolver cr = app.getContentResolver();
				try {
					String code = WeatherPrefs.getLocationCode(cr);
					if (null == code) {
						// Throwing here sends a missing location down the same failure path as a
						// network error.
						throw new IOException("No location chosen");
					}
					URL url = new URL(app.getString(R.string.weather_url) + "?location=" + URLEncoder.encode(code, "UTF-8"));
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
						throw new IOException("HTTP " + conn.getResponseCode());
					}
					// The "\\A" delimiter makes Scanner return the whole response as one token.
					JSONObject json = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
					WeatherPrefs.setWeather(cr, DataProvider.STATUS_OK, json.getDouble("temp"), json.getString("condition"));
				} catch (Exception e) {
					WeatherPrefs.setWeather(cr, DataProvider.STATUS_FAILED, 0, null);
				}
				// setPackage limits delivery to this app's receivers.
				app.sendBroadcast(new Intent(ACTION_SYNC_DONE).setPackage(app.getPackageName()));
			}
		}).start();
	}
}
