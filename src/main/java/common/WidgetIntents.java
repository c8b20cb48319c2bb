/*
 * Builds the PendingIntent that opens the weather settings activity when a widget is tapped.
 */
package common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.theme.black.planet.theme.nightofthames.WeatherSettingsActivity;

public class WidgetIntents {

	public static PendingIntent createClickIntent(Context context) {
		Intent intent = new Intent(context, WeatherSettingsActivity.class);
		// NEW_TASK is required because the activity is launched from outside any activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(context, 0, intent, 0);
	}
}
