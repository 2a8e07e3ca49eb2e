/*
 * Reads a stored first-launch flag once per process and caches it in a static field. The first
 * read writes false back, so later runs answer false.
 */
package com.galsaza.action;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;

/**
 * Tells whether this is the first launch of the app on the phone. The answer is read once per run
 * and kept, so every caller in one run gets the same answer; the stored flag is cleared on that
 * first read.
 */
public final class LaunchAction {

	private static final String PREFS = "launch_action";
	private static final String KEY_FIRST_LAUNCH = "first_launch";

	private static Boolean firstLaunch = null;

	public static synchronized boolean isFirstLaunch() {
		if (firstLaunch == null) {
			SharedPreferences prefs = WAApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			// No stored value means the app was never launched, so the answer is true.
			firstLaunch = prefs.getBoolean(KEY_FIRST_LAUNCH, true);
			if (firstLaunch) {
				// apply writes in the background; the cached answer does not wait for it.
				prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
			}
		}
		// Taken from the cache; every later call skips the preferences.
		return firstLaunch;
	}

	/**
	 * Forgets the answer of this run; called when the app shuts down.
	 */
	public static synchronized void reset() {
		// The next isFirstLaunch reads the preferences again, which by then hold false.
		firstLaunch = null;
	}
}
