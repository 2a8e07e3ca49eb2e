/*
 * Changes the name the phone reports for its Wi-Fi network by giving the WifiManager shadow a
 * fresh connection info holding the phone's address, the given SSID and a fixed BSSID.
 */
package com.galsaza.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The phone moving between Wi-Fi networks during a speaker setup (a speaker's own access point,
 * back to the home network), as the shadows of WifiManager report it. AppHost.joinWifi sets up
 * the connection itself; this only changes the network's name.
 */
public final class PhoneWifi {

    /** The phone is now on the network with this name, at AppHost.PHONE_IP. */
    public static void join(String ssid) throws Exception {
        WifiManager wifi = (WifiManager) AppHost.app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(AppHost.PHONE_IP));
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:02");
        // Replaces the connection info wholesale, so whatever an earlier join set is gone.
        shadowOf(wifi).setConnectionInfo(info);
    }
}
