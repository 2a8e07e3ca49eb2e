/*
 * Sends info-level messages to Logcat only while enabled is true.
 */
package com.quatetia;

import android.util.Log;

/** Log */
public final class DebugLog {
	static boolean enabled = false;

	public static void log(String msg) {
		if (enabled) {
			Log.i("m123", msg);
		}
	}
}
