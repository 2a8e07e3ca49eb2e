/*
 * On every broadcast it receives, overwrites the WifiSwitcher's wifiConnected field with NetUtils'
 * current Wi-Fi state; the intent's action and extras are never read.
 */
package com.galsaza.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells a WifiSwitcher whether the phone's Wi-Fi is connected, on each Wi-Fi or connectivity
 * change.
 */
final class WifiSwitcherReceiver extends BroadcastReceiver
{
	final WifiSwitcher switcher;

	WifiSwitcherReceiver(WifiSwitcher switcher)
	{
		this.switcher = switcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		switcher.wifiConnected = NetUtils.isWifiConnected();
	}
}
