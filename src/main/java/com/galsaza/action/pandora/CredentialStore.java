/*
 * Persists the three credential strings as one joined value in a private preferences file, and
 * splits that value back apart on load.
 */
package com.galsaza.action.pandora;

import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;

final class CredentialStore {
	static final SharedPreferences prefs = WAApplication.instance.getSharedPreferences("pandora_shared", 0);
	
	public static void save(String u, String p, String t) {
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("#EXT_ASSERT#", u + "#EXT_ASSERT#" + p + "#EXT_ASSERT#" + t);
		editor.commit();
	}
	
	public static String[] load() {
		final String res = prefs.getString("#EXT_ASSERT#", (String) null);
		if (res != null) {
			// split drops trailing empty strings, so an empty last value yields fewer than three
			// elements.
			return res.split("#EXT_ASSERT#");
		}
		
		return new String[] {
			"",
			"",
			""
		};
	}
}
