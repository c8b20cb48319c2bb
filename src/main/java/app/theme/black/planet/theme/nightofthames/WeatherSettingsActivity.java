/*
 * Builds the weather settings screen: sync frequency, location, temperature unit, a forced sync
 * and, when location access is off, a shortcut to the system location settings. When started as a
 * widget configuration step it records the widget id and sets a canceled result. Click and change
 * handling is done by listener classes that reach this activity's private state through its static
 * accessors. A receiver for the sync-done broadcast is registered in onCreate and removed in
 * onDestroy.
 */
package app.theme.black.planet.theme.nightofthames;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.widget.Button;

import app.theme.weather.R;
import app.theme.weather.pref.WeatherLocationPreference;

import common.DoneButtonClickListener;
import common.ForceSyncClickListener;
import common.LocationSetClickListener;
import common.SettingsChangeListener;
import common.SettingsSyncReceiver;
import common.TempUnitClickListener;
import common.WeatherPrefs;
import common.WeatherRefresher;

@SuppressLint("NewApi")
public class WeatherSettingsActivity extends PreferenceActivity implements  OnSharedPreferenceChangeListener{

	/**
	 * Stays 0 unless the activity was started with the configure action; then it holds the widget
	 * id extra, or INVALID_APPWIDGET_ID if the extra is missing.
	 */
	private int widgetId = 0;
	private OnPreferenceChangeListener preferenceChangeListener = null;
	/**
	 * Replaced in setupPreferences by the stored unit and changed by listeners through
	 * setTempUnit.
	 */
	private String tempUnit = "F";

	// Accessors used by the listener classes of this screen
	public static int getWidgetId(WeatherSettingsActivity activity) {
		return activity.widgetId;
	}

	public static void setLocationSummary(WeatherSettingsActivity activity, String summary) {
		activity.updateLocationSummary(summary);
	}

	public static void launchLocationSettings(WeatherSettingsActivity activity) {
		activity.openLocationSettings();
	}

	public static String getTempUnit(WeatherSettingsActivity activity) {
		return activity.tempUnit;
	}

	public static String setTempUnit(WeatherSettingsActivity activity, String unit) {
		activity.tempUnit = unit;
		return unit;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		if(null != intent && AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(intent.getAction())) {
			widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			Intent resultValue = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			// A widget host does not add the widget unless the configure activity returns
			// RESULT_OK, so leaving now cancels the placement.
			setResult(RESULT_CANCELED, resultValue);
		}
		// getActionBar returns null when the theme has no action bar; then no Done button is
		// shown.
		ActionBar ab = getActionBar();
		if(null != ab) {
			setupActionBar(ab);
		}

		setupPreferences();
		// syncReceiver is initialized at construction, although it is declared at the end of the
		// class, so it is non-null here.
		registerReceiver(syncReceiver, new IntentFilter(WeatherRefresher.ACTION_SYNC_DONE));
	}
	
	private void updateLocationSummary(String str) {
		findPreference(getString(R.string.pref_key_weather_location)).setSummary(str);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar(ActionBar ab) {
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		
		Button btn = (Button) getLayoutInflater().inflate(R.layout.include_ab_done, null);
		btn.setOnClickListener(new DoneButtonClickListener(this));
		ab.setCustomView(btn);
	}

	private void setupPreferences() {
		
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(root);
		
		PreferenceCategory category = new PreferenceCategory(this);
		category.setTitle(R.string.pref_header_data_sync);
		// Adds the XML preferences under the root screen set just above, so findPreference can
		// look them up by key.
		addPreferencesFromResource(R.xml.pref_data_sync);

		Preference locationSetPref = findPreference(getString(R.string.pref_key_location_set));
		// The location shortcut is removed first and is added back and bound only if location
		// access is off.
		root.removePreference(locationSetPref);
		ListPreference listPreference = (ListPreference) findPreference(getString(R.string.pref_key_sync_frequency));
		Preference location = findPreference(getString(R.string.pref_key_weather_location));
		Preference tempUnitPref = findPreference(getString(R.string.pref_key_temp_unit));
	
		Preference forceSync = findPreference(getString(R.string.pref_key_sync_force));
		bindForceSyncClick(forceSync);
		
		bindChangeListener(listPreference);
		bindChangeListener(location);
		String unit = WeatherPrefs.getTempUnit(getContentResolver());
		this.tempUnit = unit;
		// Maps the stored frequency value to its position so the matching entry label becomes the
		// summary and the selection.
		int index = listPreference.findIndexOfValue(WeatherPrefs.getSyncFrequency(getContentResolver()));
		listPreference.setSummary(listPreference.getEntries()[index]);
		listPreference.setValueIndex(index);
		// The summary shows the name looked up for the stored location code.
		location.setSummary(WeatherLocationPreference.getLocationName(getApplicationContext(),
				WeatherPrefs.getLocationCode(getContentResolver())).toString());
		bindTempUnitClick(tempUnitPref);
		
		if(!WeatherPrefs.isLocationEnabled(this)) {
			root.addPreference(locationSetPref);
			bindLocationSetClick(locationSetPref);
			bindChangeListener(locationSetPref);
		}
		// Only the value "C" gets the Celsius icon; "F", any other value and null get the
		// Fahrenheit icon.
		if(null != unit && "C".equals(unit)) {
			tempUnitPref.setIcon(R.drawable.temp_unit_c);
		} else {
			tempUnitPref.setIcon(R.drawable.temp_unit_f);
		}
	}

	private void bindTempUnitClick(Preference preference) {
		preference.setOnPreferenceClickListener(new TempUnitClickListener(this));
	}

	private void bindLocationSetClick(Preference preference) {
		preference.setOnPreferenceClickListener(new LocationSetClickListener(this));
	}
	
	private void openLocationSettings() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(intent);
	}

	private void bindForceSyncClick(Preference forceSync) {
		forceSync.setOnPreferenceClickListener(new ForceSyncClickListener(this));
	}

	
	public void bindChangeListener(Preference preference) {
		// One SettingsChangeListener is created on first use and shared by every preference bound
		// here.
		if (preferenceChangeListener == null) initPreferenceChangeListener();
		preference.setOnPreferenceChangeListener(preferenceChangeListener);
	}
	
	private void initPreferenceChangeListener() {
		
		if(null == preferenceChangeListener) {
			preferenceChangeListener = new SettingsChangeListener(this);
		}		
	}
	
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering, such as a receiver that was never registered, is
		// ignored so onDestroy still completes.
		try{
		unregisterReceiver(syncReceiver);
		}catch(Exception ex) {			
		}
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}
	
	/**
	 * Created with this activity during construction, before onCreate registers it.
	 */
	private BroadcastReceiver syncReceiver = new SettingsSyncReceiver(this);
}
