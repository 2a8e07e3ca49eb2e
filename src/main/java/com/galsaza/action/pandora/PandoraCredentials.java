/*
 * Holds the login in static fields shared by the whole process. save also writes these fields to
 * CredentialStore.
 */
package com.galsaza.action.pandora;

import java.io.Serializable;

public final class PandoraCredentials implements Serializable {
	public static String username = "";
	public static String password = "";
	public static String token = "";

	public static void save(String u, String p, String t) {
		username = u;
		password = p;
		token = t;
		CredentialStore.save(username, password, token);
	}
	
	public static String[] getCredentials() {
		return splitCredentials(token);
	}
	
	/**
	 * Splits at the last colon: "a:b:c" gives ["a:b", "c"]. A null string, or one with no colon,
	 * gives two empty strings.
	 */
	public static String[] splitCredentials(String str) {
		if ((str != null) && str.contains(":")) {
			return new String[]{
					str.substring(0, str.lastIndexOf(":")),
					str.substring(str.lastIndexOf(":") + 1)
			};
		}
		
		return new String[]{ "", "" };
	}
	
	/**
	 * Only the username and password count here; the token may be empty.
	 */
	public static boolean isLoggedIn() {
		return ((PandoraCredentials.username != null) && 
				(PandoraCredentials.username.trim().length() > 0) && 
				(PandoraCredentials.password != null) && 
				(PandoraCredentials.password.trim().length() > 0));
	}
	
	/**
	 * Resets the in-memory fields only; the copy in CredentialStore is left as it was.
	 */
	public static void clear() {
		PandoraCredentials.username = "";
		PandoraCredentials.password = "";
		PandoraCredentials.token = "";
	}
	
	public static String[] loadCredentials() {
		return CredentialStore.load();
	}
}
