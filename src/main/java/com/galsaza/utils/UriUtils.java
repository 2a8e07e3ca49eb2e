/*
 * Rewrites the host of a URL by hand, scanning from "://" to the next ':' or '/'.
 */
package com.galsaza.utils;

/**
 * Helpers for the URLs the phone's media server hands out (http://<device id>:<port>/...).
 */
public final class UriUtils {

	/**
	 * Puts deviceId in place of the host of uri, so a URL stored earlier points at the phone's
	 * current address. A uri without "://" is returned as it is.
	 */
	public static String applyDeviceId(String deviceId, String uri) {
		int start = uri.indexOf("://");
		if (start < 0) {
			return uri;
		}
		start += 3;
		int end = start;
		while (end < uri.length() && uri.charAt(end) != ':' && uri.charAt(end) != '/') {
			end++;
		}
		return uri.substring(0, start) + deviceId + uri.substring(end);
	}
}
