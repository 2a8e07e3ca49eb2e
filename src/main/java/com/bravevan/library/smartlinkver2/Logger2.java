package com.bravevan.library.smartlinkver2;

import android.util.Log;

/**
 * Logging starts enabled and nothing here turns it off; both methods write at verbose level under
 * the same tag.
 */
public final class Logger2 {
	static boolean enabled = true;
	
	public static void enable() {
		Logger2.enabled = true;
	}
	
	public static void logDebug(String s) {
		if (Logger2.enabled) {
			Log.v("SSDPSearch", s);
		}
	}
	
	public static void log(String s) {
		if (Logger2.enabled) {
			Log.v("SSDPSearch", s);
		}
	}
}
