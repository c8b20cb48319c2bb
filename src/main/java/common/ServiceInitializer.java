/*
 * Requests a single widget redraw through the given service.
 */
package common;

import app.theme.black.planet.theme.nightofthames.WeatherUpdateService;

public class ServiceInitializer {

	public static void init(WeatherUpdateService service) {
		WeatherUpdateService.requestWidgetUpdate(service);
	}
}
