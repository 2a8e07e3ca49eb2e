package com.bravevan.library.smartlinkver2;

import android.util.Log;

/**
 * Logging starts enabled and nothing here turns it off; both methods write at verbose level under
 * the same tag.
 */
public final class Logger2 {
	static boolean enabled = true;
	
	public static void init() {
		Logger2.enabled = true;
	}
	
	public static void debug(String s) {
		if (Logger2.enabled) {
			Log.v("SSDPSearch", s);
		}
	}
	
	public static void log(String s) {
		if (Logger2.enabled) {
			Log.v("SSDPSearch", s);
		}
	}

	/** Same as log; the listeners and the stopper use this name. */
	public static void info(String s) {
		log(s);
	}
}
