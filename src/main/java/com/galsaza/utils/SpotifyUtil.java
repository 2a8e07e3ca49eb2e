/*
 * Keeps one flag in a private preferences file. The guide is shown while the flag is false, which
 * is also the value before anything is stored.
 */
package com.galsaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;

/**
 * Whether the app shows its own Spotify Connect guide: until the user ticks the guide's
 * "don't show again" box.
 */
public final class SpotifyUtil {
	static final String PREFS = "spotify_shared";
	static final String KEY_GUIDE_OFF = "connect_guide_off";

	private SpotifyUtil() {
	}

	public static boolean isSpotifyConnectAvailable() {
		return !prefs().getBoolean(KEY_GUIDE_OFF, false);
	}

	/** Stops (true) or restarts (false) showing the guide. */
	public static void setGuideOff(boolean off) {
		// commit writes to disk before it returns, so the choice survives even if the app stops at
		// once.
		prefs().edit().putBoolean(KEY_GUIDE_OFF, off).commit();
	}

	private static SharedPreferences prefs() {
		return WAApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
