/*
 * Drives the simple clock widget. onUpdate sets no views itself; it only sends an explicit action
 * intent to WeatherUpdateService. updateWidget refreshes the shared ClockFormatter and pushes the
 * formatted time and date to every widget of this provider at once.
 */
package app.theme.black.planet.theme.nightofthames;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import common.ClockFormatter;

public class SimpleWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		Intent it = new Intent("app.theme.black.planet.theme.nightofthames.ACTION_TKUrypWKXRu");
		// Setting the component makes the intent explicit, so it reaches WeatherUpdateService
		// whatever the action string is.
		it.setComponent(new ComponentName(context, WeatherUpdateService.class));
		context.startService(it);
	}

	public static void updateWidget(Context context) {
		// update() must run first, because ClockFormatter's getters return null until it has
		// captured a moment.
		ClockFormatter.getInstance().update();
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_simple);
		views.setTextViewText(R.id.simple_time, ClockFormatter.getInstance().getTime());
		views.setTextViewText(R.id.simple_date, ClockFormatter.getInstance().getDate());
		// Updating by ComponentName replaces the views of all widgets of this provider, not of a
		// single widget id.
		ComponentName widget = new ComponentName(context, SimpleWidgetProvider.class);
		AppWidgetManager.getInstance(context).updateAppWidget(widget, views);
	}
}
