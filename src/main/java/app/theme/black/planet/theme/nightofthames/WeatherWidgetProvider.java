/*
 * Builds the weather widget's views from values stored behind WeatherPrefs and pushes them to
 * every widget of this provider. refreshWidget picks the condition line in priority order: an
 * updating message while refreshing, the stored condition on STATUS_OK, and otherwise a failed or
 * none message. Location and temperature are always shown as stored, so after a failed sync the
 * last temperature stays visible. updateWidget is refreshWidget with refreshing set to false.
 */
package app.theme.black.planet.theme.nightofthames;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.widget.RemoteViews;

import app.theme.weather.pref.WeatherLocationPreference;
import common.DataProvider;
import common.WeatherPrefs;
import common.WidgetIntents;

public class WeatherWidgetProvider extends AppWidgetProvider {

	public static void refreshWidget(Context context, boolean refreshing, int status) {
		ContentResolver cr = context.getContentResolver();
		// Example: refreshing false with STATUS_FAILED gives the weather_failed text, while
		// STATUS_NONE or any other unknown status gives weather_none.
		String condition = refreshing ? context.getString(R.string.weather_updating)
				: DataProvider.STATUS_OK == status ? WeatherPrefs.getCondition(cr)
				: context.getString(DataProvider.STATUS_FAILED == status ? R.string.weather_failed : R.string.weather_none);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather);
		views.setTextViewText(R.id.weather_location, WeatherLocationPreference.getLocationName(context, WeatherPrefs.getLocationCode(cr)));
		views.setTextViewText(R.id.weather_temp, WeatherPrefs.getTemperature(cr));
		views.setTextViewText(R.id.weather_condition, condition);
		// A tap anywhere on the widget root opens the settings activity through the PendingIntent
		// from WidgetIntents.
		views.setOnClickPendingIntent(R.id.weather_widget, WidgetIntents.createClickIntent(context));
		ComponentName widget = new ComponentName(context, WeatherWidgetProvider.class);
		AppWidgetManager.getInstance(context).updateAppWidget(widget, views);
	}

	public static void updateWidget(Context context, int status) {
		refreshWidget(context, false, status);
	}
}
