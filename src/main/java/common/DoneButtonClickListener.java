/*
 * A click handler for the settings screen's done button that finishes widget configuration.
 */
package common;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import app.theme.black.planet.theme.nightofthames.WeatherSettingsActivity;
import app.theme.black.planet.theme.nightofthames.WeatherUpdateService;

public class DoneButtonClickListener implements View.OnClickListener {

	private final WeatherSettingsActivity activity;

	public DoneButtonClickListener(WeatherSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A RESULT_OK result carrying the widget id is how an app widget configuration activity
		// confirms the widget. The weather update is started before finish() so the new widget
		// gets data.
		Intent resultValue = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WeatherSettingsActivity.getWidgetId(activity));
		activity.setResult(Activity.RESULT_OK, resultValue);
		WeatherUpdateService.startWeatherUpdate(activity);
		activity.finish();
	}
}
