/*
 * Robolectric tests of the settings activity opened as a widget configuration screen. The first
 * test walks through choosing a location, two sync results, a unit toggle, and the done button's
 * result for widget id 7. The second checks that the location settings entry appears only while
 * location is off, and that its click opens the system location settings.
 */
package app.theme.black.planet.theme.nightofthames;

import static android.appwidget.AppWidgetManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.LocationManager;
import android.preference.*;
import android.provider.Settings;
import common.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver cr = app.getContentResolver();

	private WeatherSettingsActivity open() {
		// Widget id 7 is the id the done button must hand back in its result.
		Intent intent = new Intent(ACTION_APPWIDGET_CONFIGURE).putExtra(EXTRA_APPWIDGET_ID, 7);
		return Robolectric.buildActivity(WeatherSettingsActivity.class, intent).setup().get();
	}

	/**
	 * The helper stores a sync result of 12.4 °C and Cloudy, then broadcasts ACTION_SYNC_DONE. It
	 * idles the main looper so the receiver updates the summary before the check.
	 */
	private void syncDone(int status, String summary, Preference location) {
		WeatherPrefs.setWeather(cr, status, 12.4, "Cloudy");
		app.sendBroadcast(new Intent(WeatherRefresher.ACTION_SYNC_DONE));
		ShadowLooper.idleMainLooper();
		assertEquals(summary, location.getSummary());
	}

	@Test
	public void configuresWidget() {
		WeatherSettingsActivity activity = open();
		ListPreference location = (ListPreference) activity.findPreference("weather_location");
		// Before any choice, the summaries show no location and the one-hour default.
		assertEquals("No location chosen", location.getSummary());
		assertEquals("1 hour", activity.findPreference("sync_frequency").getSummary());
		// The change listener is called by hand before setValue. setValue writes default
		// SharedPreferences, which PrefsProvider serves, so WeatherPrefs sees "LON".
		assertTrue(location.getOnPreferenceChangeListener().onPreferenceChange(location, "LON"));
		location.setValue("LON");
		assertEquals("London", location.getSummary());
		assertEquals("LON", WeatherPrefs.getLocationCode(cr));
		// Choosing a location must have started the update service.
		assertNotNull(shadowOf(app).getNextStartedService());
		// No unit is stored yet, so 12.4 °C is shown as 54 °F.
		syncDone(DataProvider.STATUS_OK, "London: 54°F, Cloudy", location);
		// After a failure, the stored values are kept, but the summary shows the failed text.
		syncDone(DataProvider.STATUS_FAILED, "London: Update failed", location);

		Preference unit = activity.findPreference("temp_unit");
		// The first click turns the unset unit into "C" and shows the C icon.
		unit.getOnPreferenceClickListener().onPreferenceClick(unit);
		assertEquals("C", WeatherPrefs.getTempUnit(cr));
		assertEquals(R.drawable.temp_unit_c, shadowOf(unit.getIcon()).getCreatedFromResId());

		// The action bar's custom view acts as the done button.
		activity.getActionBar().getCustomView().performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));
	}

	@Test
	public void offersLocationSettingsOnlyWhileLocationOff() {
		// With location on, the location_set entry is absent.
		assertNull(open().findPreference("location_set"));
		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLocationEnabled(false);
		// A freshly opened activity reads the new location state.
		Preference entry = open().findPreference("location_set");
		entry.getOnPreferenceClickListener().onPreferenceClick(entry);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}
}
