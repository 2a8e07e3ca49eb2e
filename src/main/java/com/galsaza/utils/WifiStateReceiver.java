/*
 * Holds a WifiSwitch and, on every broadcast it receives, overwrites that switch's connecting
 * field with NetUtils' current Wi-Fi state; the intent itself is never read.
 */
package com.galsaza.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells a WifiSwitch whether the phone's Wi-Fi is connected, on each Wi-Fi or connectivity change.
 */
final class WifiStateReceiver extends BroadcastReceiver {
    final WifiSwitch switcher;

    WifiStateReceiver(WifiSwitch switcher) {
        this.switcher = switcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switcher.connecting = NetUtils.isWifiConnected();
    }
}
