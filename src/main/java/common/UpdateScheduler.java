/*
 * A singleton that sets and cancels a one-shot RTC alarm which starts WeatherUpdateService with a
 * fixed action. Both schedule and cancel rebuild the PendingIntent the same way, so cancel matches
 * the alarm that schedule set. RTC alarms do not wake a sleeping device.
 */
package common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.theme.black.planet.theme.nightofthames.WeatherUpdateService;

public class UpdateScheduler {

	private static UpdateScheduler instance;

	private final Context context;

	private UpdateScheduler(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized UpdateScheduler getInstance(Context context) {
		if (null == instance) {
			instance = new UpdateScheduler(context);
		}
		return instance;
	}

	// One-shot alarm at the start of the next minute; each start command sets the following one.
	public void schedule() {
		long now = System.currentTimeMillis();
		// Example: now = 125300 ms gives 125300 - 5300 + 60000 = 180000, the next whole minute. At
		// an exact minute boundary the alarm lands a full minute later.
		getAlarmManager().set(AlarmManager.RTC, now - now % 60000 + 60000, createIntent());
	}

	public void cancel() {
		getAlarmManager().cancel(createIntent());
	}

	private AlarmManager getAlarmManager() {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private PendingIntent createIntent() {
		Intent it = new Intent("app.theme.black.planet.theme.nightofthames.ACTION_UaTPgXhiuEO");
		it.setComponent(new ComponentName(context, WeatherUpdateService.class));
		// The request code and intent are the same on every call, so a new set replaces the
		// earlier alarm and cancel finds it.
		return PendingIntent.getService(context, 0, it, 0);
	}
}
