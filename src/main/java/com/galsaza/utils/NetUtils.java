/*
 * Answers questions about the phone's connection through ConnectivityManager and WifiManager, both
 * fetched from the application object on each call. The connection checks grow stricter in turn:
 * connected, connected and validated, connected on Wi-Fi, and on Wi-Fi to a speaker's access
 * point, which is judged by the DHCP gateway. The SSID and signal helpers prepare Wi-Fi values for
 * display.
 */
package com.galsaza.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.calvato.WifiUtils;
import com.galsaza.app.WAApplication;

/**
 * Network and Wi-Fi state of the phone, read through the application's system services.
 */
public final class NetUtils {

	/**
	 * The address a speaker has on its own access point; the system property speaker.ap.ip
	 * replaces it (a test points it at a stand-in speaker).
	 */
	private static final String DEVICE_AP_GATEWAY = "10.10.10.254";

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) WAApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static WifiManager wifi() {
		return (WifiManager) WAApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * True when the active network is connected, whether or not it reaches the internet.
	 */
	public static boolean isNetworkAvailable() {
		// No active network gives null, and so false.
		NetworkInfo info = connectivity().getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when the active network has been found to reach the internet. A speaker's own access
	 * point, for example, is a network without it.
	 */
	public static boolean isInternetAvailable() {
		ConnectivityManager cm = connectivity();
		Network network = cm.getActiveNetwork();
		if (network == null) {
			return false;
		}
		NetworkCapabilities caps = cm.getNetworkCapabilities(network);
		// The system sets VALIDATED once it has checked that the network reaches the internet.
		return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
	}

	public static boolean isWifiConnected() {
		// Asking by type looks at Wi-Fi even when another network is the active one.
		NetworkInfo info = connectivity().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	public static boolean isWifiEnabled() {
		return wifi().isWifiEnabled();
	}

	/**
	 * True when the phone is joined to a speaker's own access point.
	 */
	public static boolean isDeviceWifi() {
		// Checked first, because the gateway left from a dropped Wi-Fi link says nothing about a
		// speaker.
		if (!isWifiConnected()) {
			return false;
		}
		// The phone counts as on a speaker's access point when the gateway it was given equals
		// that address.
		return System.getProperty("speaker.ap.ip", DEVICE_AP_GATEWAY).equals(WifiUtils.intToIp(wifi().getDhcpInfo().gateway));
	}

	/**
	 * The SSID of the Wi-Fi network the phone is joined to, without quotes; null when there is
	 * none.
	 */
	public static String getCurrentSsid() {
		WifiInfo info = wifi().getConnectionInfo();
		if (info == null) {
			return null;
		}
		return formatSsid(info.getSSID());
	}

	/**
	 * An SSID as WifiInfo reports it, with its quotes taken off for display.
	 */
	public static String formatSsid(String ssid) {
		return WAApplication.stripQuotes(ssid);
	}

	/**
	 * Maps a speaker's RSSI in dBm to a percentage: -50 and above is 100, -80 to -50 goes from 24
	 * upward, -90 to -80 from 0 to 26, below that 0. An RSSI that is not a number gives 0.
	 */
	public static int signalToPercent(String rssi) {
		int value;
		try {
			// null, or text that is not a whole number, lands in the catch and gives 0.
			value = Integer.parseInt(rssi.trim());
		} catch (Exception e) {
			return 0;
		}
		if (value >= -50) {
			return 100;
		} else if (value >= -80) {
			// Example: -65 gives 15 * 26 / 10 + 24 = 39 + 24 = 63; integer division drops any
			// fraction.
			return (value + 80) * 26 / 10 + 24;
		} else if (value >= -90) {
			// Example: -85 gives 5 * 26 / 10 = 13.
			return (value + 90) * 26 / 10;
		}
		return 0;
	}

	/**
	 * The phone's IPv4 address on Wi-Fi, such as "192.168.1.20".
	 */
	public static String getIpAddress(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Read from the Wi-Fi connection info, so it never gives a mobile-data address.
		return WifiUtils.intToIp(wm.getConnectionInfo().getIpAddress());
	}
}
