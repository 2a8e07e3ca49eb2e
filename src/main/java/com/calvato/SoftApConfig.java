/*
 * Groups a Wi-Fi configuration, its password and two access-point entries.
 */
package com.calvato;

import android.net.wifi.WifiConfiguration;

public final class SoftApConfig {

	WifiConfiguration wifiConfig;
	String password = "";
	SoftApInfo primaryInfo;
	SoftApInfo secondaryInfo;
}
