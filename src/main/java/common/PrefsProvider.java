/*
 * A ContentProvider that exposes default SharedPreferences strings one key per URI, the key being
 * the URI's last path segment. A query returns a one-column cursor named "value" with exactly one
 * row. Insert and update store the "value" string and notify observers of that URI, which is what
 * DataProvider's observer reacts to. Delete changes nothing and returns 0.
 */
package common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;

public class PrefsProvider extends ContentProvider {

	private SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(getContext());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
		// A missing key yields a row holding null, never an empty cursor.
		cursor.addRow(new Object[] {getPrefs().getString(uri.getLastPathSegment(), null)});
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		update(uri, values, null, null);
		return uri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// commit() writes synchronously before notifyChange, so an observer woken by the change
		// reads the new value. The method reports one row in every case.
		getPrefs().edit().putString(uri.getLastPathSegment(), values.getAsString("value")).commit();
		getContext().getContentResolver().notifyChange(uri, null);
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
