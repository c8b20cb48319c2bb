/*
 * Checks that the weather widget shows the chosen location's weather, and that a failed refresh
 * keeps it. The test stores the location and unit preferences, builds the update service and a
 * widget, and expects the placeholder text first. It then runs one sync against a local server
 * that answers from a CSV file, and a second sync after that server has stopped. Each sync starts
 * the update, waits for a new broadcast and calls Host.deliver before the widget's text is read.
 */
package app.theme.black.planet.theme.nightofthames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import stubs.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.class)
public class WeatherSyncTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<WeatherUpdateService> service;
	private int id;

	/**
	 * Works only after createWidget has set id.
	 */
	private String shown(int view) {
		return ((TextView) Host.widgets().getViewFor(id).findViewById(view)).getText().toString();
	}

	// Waits for the refresher's closing broadcast, sent after it stored the weather.
	private void sync() throws InterruptedException {
		// The count from before the start lets the loop below wait for a new broadcast rather than
		// an earlier one.
		int sent = shadowOf(app).getBroadcastIntents().size();
		WeatherUpdateService.startWeatherUpdate(app);
		// The started service is only recorded, so its intent is passed to the controller to run
		// startCommand.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 0);
		assertEquals("Updating…", shown(R.id.weather_condition));
		// Waits at most 200 × 50 ms, about ten seconds, and then goes on even with no broadcast,
		// leaving the asserts to fail.
		for (int i = 0; i < 200 && sent == shadowOf(app).getBroadcastIntents().size(); i++) {
			Thread.sleep(50);
		}
		Host.deliver(service);
	}

	@Test
	public void showsWeatherOfChosenLocation() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("weather_location", "LON").putString("temp_unit", "C").commit();
		service = Robolectric.buildService(WeatherUpdateService.class).create();
		id = Host.widgets().createWidget(WeatherWidgetProvider.class, R.layout.widget_weather);
		Host.deliver(service);
		assertEquals("No weather yet", shown(R.id.weather_condition));
		HttpServer server = WeatherServer.start(8089, "stubs/weather.csv");
		try {
			sync();
		} finally {
			server.stop(0);
		}
		assertEquals("London", shown(R.id.weather_location));
		assertEquals("12°C", shown(R.id.weather_temp));
		assertEquals("Cloudy", shown(R.id.weather_condition));
		// The server is stopped by now, so this request to port 8089 gets no answer.
		sync();
		assertEquals("Update failed", shown(R.id.weather_condition));
		assertEquals("12°C", shown(R.id.weather_temp));
	}
}
