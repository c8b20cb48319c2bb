/*
 * A test shadow of AppWidgetManager with two helpers for the widget tests. widgets() returns the
 * shadow for the test application. deliver() feeds every service start the app requested into one
 * service controller, idling the main looper around each start.
 */
package app.theme.black.planet.theme.nightofthames;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.*;
import android.os.Looper;
import android.widget.RemoteViews;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowAppWidgetManager;

// The host's part: updates by provider reach its widgets, started services one service.
@Implements(AppWidgetManager.class)
public class Host extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		// The provider-wide update is routed to each widget id created for that provider, so
		// getViewFor shows the result.
		updateAppWidget(getAppWidgetIds(provider), views);
	}

	static ShadowAppWidgetManager widgets() {
		return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
	}

	static void deliver(ServiceController<WeatherUpdateService> service) {
		// Idling first runs main-looper work posted during create, which may itself start
		// services.
		shadowOf(Looper.getMainLooper()).idle();
		// The loop repeats until no started service is left, because handling one start can
		// request another. Each intent goes to the same service instance.
		for (Intent it; null != (it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()); ) {
			service.withIntent(it).startCommand(0, 0);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
