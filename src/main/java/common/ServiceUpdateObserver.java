/*
 * An UpdateManager listener that starts a weather update on each periodic tick.
 */
package common;

import app.theme.black.planet.theme.nightofthames.WeatherUpdateService;

public class ServiceUpdateObserver implements UpdateManager.Listener {

	private final WeatherUpdateService service;

	public ServiceUpdateObserver(WeatherUpdateService service) {
		this.service = service;
	}

	@Override
	public void onUpdate() {
		WeatherUpdateService.startWeatherUpdate(service);
	}
}
