/*
 * Caches Typefaces loaded from assets, keyed by asset name, so each font file is loaded once per
 * process.
 */
package common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

	private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

	/**
	 * The method is synchronized because the static HashMap is shared. The first caller's context
	 * loads the font, and every later caller with the same name gets that instance.
	 */
	public static synchronized Typeface getTypeface(Context context, String name) {
		Typeface typeface = cache.get(name);
		if (null == typeface) {
			typeface = Typeface.createFromAsset(context.getAssets(), name);
			cache.put(name, typeface);
		}
		return typeface;
	}
}
