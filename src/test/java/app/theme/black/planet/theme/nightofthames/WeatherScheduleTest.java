/*
 * A Robolectric test of the sync schedule. It checks that weather starts repeat at the stored
 * frequency, stop while connectivity is lost, and resume when it returns. The expected action is
 * taken from a direct startWeatherUpdate call, and each later start is compared with it.
 */
package app.theme.black.planet.theme.nightofthames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class WeatherScheduleTest {

	@Test
	public void syncsEachPeriodWhileNetworkIsUp() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication started = shadowOf(app);
		WeatherUpdateService.startWeatherUpdate(app);
		// Records the action startWeatherUpdate uses, for comparison with later starts.
		String weather = started.getNextStartedService().getAction();
		// The 15-minute frequency is written before the service is created, so the first tick is
		// scheduled with it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sync_frequency", "15").commit();
		Robolectric.buildService(WeatherUpdateService.class).create();
		started.clearStartedServices();

		// One period later, the tick must have started a weather update.
		idleMainLooper(15, TimeUnit.MINUTES);
		assertEquals(weather, started.getNextStartedService().getAction());
		Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// After connectivity is lost, no start may happen over two full periods.
		app.sendBroadcast(lost.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		idleMainLooper(30, TimeUnit.MINUTES);
		assertNull(started.getNextStartedService());
		// A broadcast without the no-connectivity extra counts as connected. It starts an update
		// at once, and the 15-minute ticks resume after it.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleMainLooper();
		assertEquals(weather, started.getNextStartedService().getAction());
		idleMainLooper(15, TimeUnit.MINUTES);
		assertEquals(weather, started.getNextStartedService().getAction());
	}
}
