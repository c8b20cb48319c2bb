/*
 * A SyncManager listener that ties the service's work to connectivity. On connect it sets up the
 * service's providers and then starts an update. On loss it releases the providers and starts
 * nothing.
 */
package common;

import app.theme.black.planet.theme.nightofthames.WeatherUpdateService;

public class ServiceSyncObserver implements SyncManager.Listener {

	private final WeatherUpdateService service;

	public ServiceSyncObserver(WeatherUpdateService service) {
		this.service = service;
	}

	@Override
	public void onConnectivityChanged(boolean connected) {
		if (connected) {
			WeatherUpdateService.initProvidersOf(service);
			WeatherUpdateService.startWeatherUpdate(service);
		} else {
			WeatherUpdateService.releaseProvidersOf(service);
		}
	}
}
