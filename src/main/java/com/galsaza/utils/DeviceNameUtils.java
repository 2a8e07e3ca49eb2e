/*
 * Converts names between the speaker's hex form and text. decodeName turns hex back into UTF-8
 * text, and four other names only call it. bytesToHex and formatSsid pass straight through to
 * WifiUtils and NetUtils.
 */
package com.galsaza.utils;

import com.calvato.WifiUtils;

import java.nio.charset.Charset;

/**
 * Names as the speaker sends and takes them: SSIDs and device names travel hex-encoded (two hex
 * digits a byte of the UTF-8 text) in its replies and commands.
 */
public final class DeviceNameUtils {

	/**
	 * The text of a hex-encoded name, such as "4d7957694669" for "MyWiFi"; "" for no name (null).
	 */
	public static String decodeName(String hex) {
		if (hex == null)
			return "";
		// Two hex digits make one byte, so a trailing odd digit is dropped and an empty string
		// gives an empty name.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			// Byte i comes from characters 2i and 2i+1; a character that is not a hex digit throws
			// NumberFormatException.
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		// A character that takes several UTF-8 bytes comes back whole, because all the bytes are
		// decoded together.
		return new String(data, Charset.forName("UTF-8"));
	}

	/** Same as {@link #decodeName(String)}. */
	public static String decode(String hex) {
		return decodeName(hex);
	}

	/** Same as {@link #decodeName(String)}. */
	public static String displayName(String hex) {
		return decodeName(hex);
	}

	/** Same as {@link #decodeName(String)}. */
	public static String getDisplayName(String hex) {
		return decodeName(hex);
	}

	/** Same as {@link #decodeName(String)}. */
	public static String getDeviceName(String hex) {
		return decodeName(hex);
	}

	/**
	 * Lowercase hex of the bytes, two digits a byte, as commands carry SSIDs and passwords.
	 */
	public static String bytesToHex(byte[] data) {
		return WifiUtils.bytesToHex(data);
	}

	/**
	 * An SSID as the phone's Wi-Fi reports it, without its quotes.
	 */
	public static String formatSsid(String ssid) {
		return NetUtils.formatSsid(ssid);
	}
}
