/*
 * Stand-in for the song register of the vendor's media-server library (obfuscated as org.a.a),
 * which no Maven registry serves: which of the phone's files its HTTP server (h) may hand to a
 * speaker, and how many music files the phone holds.
 */
package org.a.a;

import android.app.ActivityThread;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.Set;

public final class i {

	/**
	 * Registers local files for the server, which it starts if it is not running. Each entry is
	 * the file's absolute path as it follows "audio-item-" in a play URI (URL escapes allowed);
	 * the file is then served at http://<phone ip>:h.a/audio-item-<path> and at .../<path>.
	 */
	public static void a(Set<String> uris) {
		for (String uri : uris) {
			h.add(uri);
		}
	}

	/** The number of music files in the phone's media store; 0 when the store gives no cursor. */
	public static int b() {
		Cursor cursor = ActivityThread.currentApplication().getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID},
				MediaStore.Audio.Media.IS_MUSIC + "!=0", null, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
