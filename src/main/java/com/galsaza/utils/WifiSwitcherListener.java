/*
 * Receives the end of a WifiSwitcher run: connected to the target SSID, or timed out.
 */
package com.galsaza.utils;

public interface WifiSwitcherListener
{

    public abstract void onWifiConnected();

    public abstract void onWifiFailed();
}
