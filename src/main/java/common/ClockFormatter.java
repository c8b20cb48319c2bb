/*
 * A process-wide formatter for the clock widgets. update() captures one moment, and getTime,
 * getDate and getDayOfWeek all format that same moment with their own patterns, so the three texts
 * agree. Every getter returns null before the first update(). The locale is the JVM default until
 * init copies the locale from the given context's configuration.
 */
package common;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClockFormatter {

	private static ClockFormatter instance;

	private String timePattern = "HH:mm";
	private String datePattern = "MMM d, yyyy";
	private String dayPattern = "EEEE";
	private Locale locale = Locale.getDefault();
	/**
	 * This stays null until update() runs, and format() uses that to return null.
	 */
	private Date now;

	public static synchronized ClockFormatter getInstance() {
		if (null == instance) {
			instance = new ClockFormatter();
		}
		return instance;
	}

	/**
	 * Example: setTimePattern("hh", "mm") gives the pattern "hh:mm".
	 */
	public void setTimePattern(String hour, String minute) {
		timePattern = hour + ":" + minute;
	}

	public void setDatePattern(String month, String day, String year) {
		datePattern = month + " " + day + ", " + year;
	}

	public void setDayPattern(String day) {
		dayPattern = day;
	}

	public void init(Context context) {
		locale = context.getResources().getConfiguration().locale;
	}

	public void update() {
		now = new Date();
	}

	private String format(String pattern) {
		// Each call builds its own SimpleDateFormat, so no formatter instance is held between
		// calls.
		return null == now ? null : new SimpleDateFormat(pattern, locale).format(now);
	}

	public String getTime() {
		return format(timePattern);
	}

	public String getDate() {
		return format(datePattern);
	}

	public String getDayOfWeek() {
		return format(dayPattern);
	}
}
