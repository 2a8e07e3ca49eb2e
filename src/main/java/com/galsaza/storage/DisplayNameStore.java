/*
 * Caches sort names across runs, in a private preferences file. The original name itself is the
 * key. Each call fetches the preferences again from the application instance.
 */
package com.galsaza.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;

/**
 * The names of the phone's songs, artists and albums as the lists sort them, kept across runs so
 * that they are worked out once.
 */
public final class DisplayNameStore {
	private static final String PREFS = "display_names";

	private DisplayNameStore() {
	}

	/** The stored sort name of the name, null when none is stored. */
	public static String get(String name) {
		return prefs().getString(name, null);
	}

	public static void put(String name, String displayName) {
		// apply() writes to disk in the background, but later get calls see the value at once.
		prefs().edit().putString(name, displayName).apply();
	}

	private static SharedPreferences prefs() {
		return WAApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
