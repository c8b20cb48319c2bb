/*
 * A DataProvider listener that asks the weather service for a widget redraw whenever stored
 * weather data changes.
 */
package common;

import app.theme.black.planet.theme.nightofthames.WeatherUpdateService;

public class ServiceDataObserver implements DataProvider.Listener {

	private final WeatherUpdateService service;

	public ServiceDataObserver(WeatherUpdateService service) {
		this.service = service;
	}

	@Override
	public void onDataChanged() {
		WeatherUpdateService.requestWidgetUpdate(service);
	}
}
