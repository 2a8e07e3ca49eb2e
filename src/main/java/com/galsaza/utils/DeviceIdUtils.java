/*
 * Gives the two addresses the phone and a speaker meet by: the phone's own Wi-Fi address, used as
 * its id, and the DHCP gateway, which on a speaker's access point is the speaker.
 */
package com.galsaza.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.calvato.WifiUtils;

/**
 * The id a speaker knows the phone by: the phone's Wi-Fi address, which is also the host of the
 * URLs the speaker fetches the phone's music and cover art from.
 */
public final class DeviceIdUtils {

	public static String getDeviceId(Context context) {
		// Delegates to NetUtils, which reads the phone's address from the Wi-Fi connection info.
		return NetUtils.getIpAddress(context);
	}

	/**
	 * The speaker's address while the phone is on the speaker's own access point: the gateway the
	 * access point gave the phone.
	 */
	public static String getIpAddress(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The DHCP info holds the gateway as an int, which WifiUtils.intToIp turns into the
		// returned text.
		return WifiUtils.intToIp(wm.getDhcpInfo().gateway);
	}
}
