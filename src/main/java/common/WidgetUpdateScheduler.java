/*
 * Starts or stops the update chain for the widgets. Enable starts an update; disable cancels the
 * pending alarm and then stops the service's updates.
 */
package common;

import android.content.Context;

import app.theme.black.planet.theme.nightofthames.WeatherUpdateService;

public class WidgetUpdateScheduler {

	public static void enable(Context context) {
		WeatherUpdateService.startWeatherUpdate(context);
	}

	public static void disable(Context context) {
		UpdateScheduler.getInstance(context).cancel();
		WeatherUpdateService.stopUpdates(context);
	}
}
