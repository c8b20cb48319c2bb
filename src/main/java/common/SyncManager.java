/*
 * A singleton that watches connectivity broadcasts and reports connected or lost to a single
 * listener. start() registers the receiver on the application context and stop() unregisters it.
 * Nothing tracks whether the receiver is registered, so callers must keep start and stop paired.
 */
package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class SyncManager {

	public interface Listener {
		void onConnectivityChanged(boolean connected);
	}

	private static SyncManager instance;

	private final Context context;
	private Listener listener;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != listener) {
				// A broadcast without the no-connectivity extra counts as connected, because the
				// default false is negated.
				listener.onConnectivityChanged(!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
			}
		}
	};

	private SyncManager(Context context) {
		// Holding the application context keeps the singleton from pinning the caller, such as a
		// service or activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized SyncManager getInstance(Context context) {
		if (null == instance) {
			instance = new SyncManager(context);
		}
		return instance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void start() {
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void stop() {
		context.unregisterReceiver(receiver);
	}
}
