/*
 * A singleton repeating timer on a main-thread Handler that calls its listener once per sync
 * period. Each tick notifies the listener, then calls start() again, which reads the stored
 * frequency afresh. A changed frequency therefore applies from the next scheduling. stop() cancels
 * the pending tick.
 */
package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UpdateManager {

	public interface Listener {
		void onUpdate();
	}

	private static UpdateManager instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Listener listener;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (null != listener) {
				listener.onUpdate();
			}
			start();
		}
	};

	private UpdateManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized UpdateManager getInstance(Context context) {
		if (null == instance) {
			instance = new UpdateManager(context);
		}
		return instance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void start() {
		// Removing the callback first keeps exactly one tick pending, however often start() is
		// called.
		handler.removeCallbacks(tick);
		// Example: "15" gives a delay of 900000 ms, and no stored value gives "60", one hour. A
		// value that is not a number makes parseLong throw.
		long minutes = Long.parseLong(WeatherPrefs.getSyncFrequency(context.getContentResolver()));
		handler.postDelayed(tick, minutes * 60000);
	}

	public void stop() {
		handler.removeCallbacks(tick);
	}
}
