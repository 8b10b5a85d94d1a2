package com.ralrevik.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static key/value store over one SharedPreferences file, opened once by init. Writes use
 * apply(), which updates the in-memory preferences at once, so a read right after a write sees
 * the new value while the file is written in the background.
 */
public class Remember {

	private static SharedPreferences prefs;

	public static void init(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String fallback) {
		return prefs.getString(key, fallback);
	}

	public static void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/**
	 * Removes every entry of the store.
	 */
	public static void clear() {
		prefs.edit().clear().apply();
	}
}
