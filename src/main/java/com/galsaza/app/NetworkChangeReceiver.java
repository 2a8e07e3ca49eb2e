/*
 * Receiver for connectivity broadcasts. When Wi-Fi reports CONNECTED it refreshes the
 * application's noInternet flag from NetUtils, sends the "wifi  connected" broadcast and sets
 * wifiConnected; DISCONNECTED only sends "wifi disconnected". Other Wi-Fi states change nothing.
 * The method is synchronized, so two deliveries to the same receiver never interleave.
 */
package com.galsaza.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galsaza.utils.NetUtils;

final class NetworkChangeReceiver
		extends BroadcastReceiver {
	final WAApplication app;

	@Override
	public final synchronized void onReceive(Context paramContext, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// getNetworkInfo for TYPE_WIFI may return null on devices without Wi-Fi; the state
			// is then left null.
			NetworkInfo.State state = info == null ? null : info.getState();
			if (state == NetworkInfo.State.CONNECTED) {
				// b2 is the stored flag and b1 the freshly checked one; the field is written only
				// when they differ.
				boolean b1, b2 = WAApplication.instance.noInternet;
				if (!NetUtils.isInternetAvailable())
					b1 = true;
				else
					b1 = false;

				if (b1 != b2) {
					WAApplication.instance.noInternet = b1;
				}
				// The action string has two spaces between its words, so any receiver must
				// register that exact text.
				app.sendBroadcast(new Intent("wifi  connected"));
				// Set here on every connect but never cleared in this method.
				WAApplication.instance.wifiConnected = true;
			} else if (state == NetworkInfo.State.DISCONNECTED) {
				app.sendBroadcast(new Intent("wifi disconnected"));
			}
		}
		if (action.equals(WAApplication.loadAudioImagesAction)) {

		} else if (action.equals(WAApplication.researchLoadAudioImagesAction)) {

		} else if (action.equals(WAApplication.restartUpnpServiceAction)) {

		}
	}

	NetworkChangeReceiver(WAApplication application) {
		app = application;
	}
}
