/*
 * Static helpers over Android's WifiManager: classify scan-result security, find or reconnect a
 * saved network, format the local IP, strip SSID quotes and hex-encode bytes.
 */
package com.calvato;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

public final class WifiUtils {

	/**
	 * Checks run in order, so capabilities naming both WEP and PSK give 1; [WPA2-PSK-CCMP][ESS]
	 * gives 2, and none of the three gives 0.
	 */
	public static int getSecurityType(ScanResult result) {
		if (result.capabilities.contains("WEP"))
			return 1;
		if (result.capabilities.contains("PSK"))
			return 2;
		if (result.capabilities.contains("EAP"))
			return 3;
		return 0;
	}

	/**
	 * Quotes are stripped on both sides, so Home matches a stored "Home" in quotes; returns the
	 * first match, or null when the list is unavailable or nothing matches.
	 */
	public static WifiConfiguration findConfiguredNetwork(Context ctx, String ssid) {
		WifiManager wm = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> configs = wm.getConfiguredNetworks();
		if (configs == null) return null;
		String inputSsid = WifiUtils.stripQuotes(ssid);
		for (WifiConfiguration cfg : configs) {
			if (stripQuotes(cfg.SSID).equals(inputSsid)) {
				return cfg;
			}
		}
		return null;
	}

	/**
	 * Emits the lowest byte first: 0x0101A8C0 gives 192.168.1.1.
	 */
	public static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
	}

	public static String getLocalIp(Context context) {
		if (context == null) {
			return null;
		}

		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return null;
		}

		if (wifiManager.isWifiEnabled()) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo == null) {
				return null;
			} else {
				int ip = wifiInfo.getIpAddress();
				String ipString = intToIp(ip);
				Log.e("GETIP", "ip: " + ipString);
				return ipString + " " + wifiInfo.getSSID();
			}
		}
		return null;
	}

	/**
	 * Removes at most one leading and one trailing quote, each on its own: a quoted a gives a, and
	 * a lone quote gives an empty string.
	 */
	public static String stripQuotes(String src) {
		if (src == null) return null;
		if (src.startsWith("\"")) {
			src = src.substring(1);
		}
		if (src.endsWith("\"")) {
			src = src.substring(0, src.length() - 1);
		}
		return src;
	}

	public static String bytesToHex(byte[] data) {
		if (data == null) return null;
		StringBuilder sb = new StringBuilder("");
		for (int i = 0; i < data.length; i++) {
			// Masking maps negative bytes into 0 to 255, and the padding keeps two lowercase
			// digits per byte: {0x0A, 0xFF} gives 0aff.
			int v = data[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv);
		}
		return sb.toString();
	}

	public static List<ScanResult> scanResults(Context ctx, long delay) {
		final WifiManager wm = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		wm.startScan();
		try {
			// Blocks the caller for delay milliseconds and returns whatever results the manager
			// holds then; an interrupt only ends the wait early.
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return wm.getScanResults();
	}

	public static void connectToNetwork(Context context, WifiConfiguration wifiConfiguration) {
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
		if (networks == null) return;
		for (WifiConfiguration network : networks) {
			// Compares SSIDs exactly, quotes included, and acts on the first match only;
			// enableNetwork with true disables the other saved networks.
			if (network.SSID.equals(wifiConfiguration.SSID)) {
				wifiManager.enableNetwork(wifiManager.addNetwork(network), true);
				wifiManager.reconnect();
				break;
			}
		}
	}
}
