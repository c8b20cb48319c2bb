/*
 * Runs a started background service that keeps the weather sources running and redraws the
 * home-screen widgets. onCreate starts the update manager and data provider, then the sync
 * manager, with observer objects that reach initProviders and releaseProviders through the static
 * accessors. onStartCommand reads the provider's current status, dispatches on the intent action
 * to the widget providers, and always asks UpdateScheduler to schedule again. The static helpers
 * start or stop the service with explicit component intents.
 */
package app.theme.black.planet.theme.nightofthames;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import common.DataProvider;
import common.ServiceBinder;
import common.ServiceDataObserver;
import common.ServiceInitializer;
import common.ServiceSyncObserver;
import common.ServiceUpdateObserver;
import common.SyncManager;
import common.UpdateManager;
import common.UpdateScheduler;
import common.WeatherRefresher;

public class WeatherUpdateService extends Service {
	
	private ServiceBinder binder;
	
	private DataProvider dataProvider;
	private SyncManager syncManager;
	private UpdateManager updateManager;
	
	/**
	 * Keeps its previous value when the data provider is null, so widgets are drawn with the last
	 * known status.
	 */
	private int lastStatus = 0;

	// Accessors used by the observer classes of this service
	public static void initProvidersOf(WeatherUpdateService service) {
		service.initProviders();
	}

	public static void releaseProvidersOf(WeatherUpdateService service) {
		service.releaseProviders();
	}
	
	/**
	 * Does nothing for a null context; the explicit component routes the intent to this service
	 * only.
	 */
	static public void startWeatherUpdate(Context context) {
		
		if(null != context) {
			Intent it = new Intent("app.theme.black.planet.theme.nightofthames.ACTION_WJSPvPlHufg");
			it.setComponent(new ComponentName(context, WeatherUpdateService.class));
			context.startService(it);
		}
		
	}
	
	static public void requestWidgetUpdate(Context context) {
		
		if(null != context) {
			Intent it = new Intent("app.theme.black.planet.theme.nightofthames.ACTION_UaTPgXhiuEO");
			it.setComponent(
					new ComponentName(context, WeatherUpdateService.class));
			context.startService(it);
		}
		
	}
	
	/**
	 * Stopping the service runs onDestroy, which stops the providers and sync manager.
	 */
	static public void stopUpdates(Context context) {
		
		if (null != context) {
			Intent it = new Intent(context, WeatherUpdateService.class);
			context.stopService(it);
		}
	}
	
	public WeatherUpdateService() {
		
		// The binder is made once per instance and returned by every onBind call.
		binder = new ServiceBinder();
	}

	@Override
	public void onCreate() {
		
		super.onCreate();
		
		// Providers start before the sync manager, and ServiceInitializer.init runs last.
		initProviders();

		syncManager = SyncManager.getInstance(this);
		syncManager.setListener(new ServiceSyncObserver(this));

		syncManager.start();
		
		ServiceInitializer.init(this);
	}

	private void initProviders() {
		// Existing managers are kept, but start runs on every call, so this also restarts them;
		// after releaseProviders it fetches new instances.
		if (null == updateManager) {
			updateManager = UpdateManager.getInstance(this);
			updateManager.setListener(new ServiceUpdateObserver(this));
		}

		updateManager.start();
		
		if (null == dataProvider) {
			dataProvider = DataProvider.getInstance(getApplication());
			dataProvider.setListener(new ServiceDataObserver(this));
		}
		
		dataProvider.start();
	}
	
	private void releaseProviders() {
		
		// Nulling the fields after stopping lets initProviders get fresh instances later.
		if (null != updateManager) {
			updateManager.stop();
			updateManager = null;
		}
		
		if (null != dataProvider) {
			dataProvider.stop();
			dataProvider = null;
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		
		String action = null;
		// After a sticky restart the system can deliver a null intent; then no branch matches, but
		// scheduling still runs.
		if (null != intent) {
			action = intent.getAction();
		}

		if(null != this.dataProvider) {
			lastStatus = dataProvider.getStatus();
		}

		// The first action redraws the weather widget with the last status and then starts a data
		// refresh; the second updates only the simple widget; the third redraws all three widgets.
		// Any other action only reschedules.
		if("app.theme.black.planet.theme.nightofthames.ACTION_WJSPvPlHufg".equals(action)) {
			
			WeatherWidgetProvider.refreshWidget(this, true, lastStatus);
			WeatherRefresher.refresh(this);
			

		} else if("app.theme.black.planet.theme.nightofthames.ACTION_TKUrypWKXRu".equals(action)) {

			SimpleWidgetProvider.updateWidget(this);

		} else if("app.theme.black.planet.theme.nightofthames.ACTION_UaTPgXhiuEO".equals(action)) {
			
			SimpleWidgetProvider.updateWidget(this);
			WeatherWidgetProvider.updateWidget(this, lastStatus);
			DateWidgetProvider.updateWidget(this, lastStatus);

		}
		
		UpdateScheduler.getInstance(getApplicationContext()).schedule();
		
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	
	public void onDestroy() {
		super.onDestroy();
		
		releaseProviders();
		
		// The sync manager is stopped after the providers and nulled so it is not stopped twice.
		if (null != syncManager) {
			syncManager.stop();
			syncManager = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {

		return binder;
	}
	
}
