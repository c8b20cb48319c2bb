/*
 * A Robolectric test of the clock widgets on a fixed 360x640 dp xxhdpi screen. It creates a date
 * widget and a simple widget, then runs the service's queued start intents through Host. It then
 * checks the drawn bitmap and texts, the click target, and the simple widget's texts. Finally it
 * checks the next-minute alarm and that disabling removes the alarm and stops the service.
 */
package app.theme.black.planet.theme.nightofthames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;
import common.ClockFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ClockWidgetsTest {

	@Test
	public void drawTimeAndDateEachMinute() {
		Application app = RuntimeEnvironment.getApplication();
		long before = System.currentTimeMillis();
		int id = Host.widgets().createWidget(DateWidgetProvider.class, R.layout.widget_main_3);
		int simple = Host.widgets().createWidget(SimpleWidgetProvider.class, R.layout.widget_simple);
		// deliver runs every queued start intent through this one service, so both widgets are
		// drawn before the checks.
		Host.deliver(Robolectric.buildService(WeatherUpdateService.class).create());

		Bitmap bitmap = ((BitmapDrawable) ((ImageView) Host.widgets().getViewFor(id)).getDrawable()).getBitmap();
		assertEquals(600 + 2 * 24, bitmap.getWidth());
		assertTrue(shadowOf(bitmap).getDescription().contains("drawable/widget_bg_3"));
		// The expected texts come from the same ClockFormatter singleton the widgets used, so they
		// format the same captured moment.
		ClockFormatter clock = ClockFormatter.getInstance();
		// The checks read DateWidgetProvider's static canvas by reflection. They expect the time,
		// the upper-cased day name and the date as the first three drawn texts, in that order.
		ShadowCanvas canvas = shadowOf((Canvas) ReflectionHelpers.getStaticField(DateWidgetProvider.class, "canvas"));
		assertEquals(clock.getTime(), canvas.getDrawnTextEvent(0).text);
		assertEquals(clock.getDayOfWeek().toUpperCase(), canvas.getDrawnTextEvent(1).text);
		assertEquals(clock.getDate(), canvas.getDrawnTextEvent(2).text);
		// Clicking the date widget must start WeatherSettingsActivity.
		Host.widgets().getViewFor(id).performClick();
		assertEquals(WeatherSettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		View view = Host.widgets().getViewFor(simple);
		assertEquals(clock.getTime(), ((TextView) view.findViewById(R.id.simple_time)).getText().toString());
		assertEquals(clock.getDate(), ((TextView) view.findViewById(R.id.simple_date)).getText().toString());

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
		long at = alarms.getNextScheduledAlarm().triggerAtTime;
		// The alarm must fall on a whole minute after the test began and at most one minute later,
		// as UpdateScheduler.schedule computes.
		assertTrue(at % 60000 == 0 && at > before && at <= before + 60000);
		// Disabling must leave no alarm scheduled and must have stopped a service.
		new DateWidgetProvider().onDisabled(app);
		assertNull(alarms.getNextScheduledAlarm());
		assertNotNull(shadowOf(app).getNextStoppedService());
	}
}
