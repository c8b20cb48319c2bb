/*
 * A singleton that watches WeatherPrefs' content URI and tells a single Listener whenever stored
 * weather data changes. It also reads the current sync status. start() registers the observer for
 * the URI and every URI below it, stop() removes it, and callbacks arrive on the main thread
 * through the observer's Handler. Only the Application passed to the first getInstance call is
 * kept.
 */
package common;

import android.app.Application;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

public class DataProvider {

	/**
	 * These are the values stored under weather_status. STATUS_NONE is also what a read gives when
	 * nothing is stored.
	 */
	public static final int STATUS_NONE = 0;
	public static final int STATUS_OK = 1;
	public static final int STATUS_FAILED = 2;

	public interface Listener {
		void onDataChanged();
	}

	private static DataProvider instance;

	private final Application application;
	private Listener listener;

	private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
		@Override
		public void onChange(boolean selfChange) {
			// A change that arrives while no listener is set is dropped.
			if (null != listener) {
				listener.onDataChanged();
			}
		}
	};

	private DataProvider(Application application) {
		this.application = application;
	}

	public static synchronized DataProvider getInstance(Application application) {
		if (null == instance) {
			instance = new DataProvider(application);
		}
		return instance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void start() {
		// Unregistering first means a second start() does not register the same observer twice.
		stop();
		application.getContentResolver().registerContentObserver(WeatherPrefs.CONTENT_URI, true, observer);
	}

	public void stop() {
		application.getContentResolver().unregisterContentObserver(observer);
	}

	public int getStatus() {
		return WeatherPrefs.getStatus(application.getContentResolver());
	}
}
