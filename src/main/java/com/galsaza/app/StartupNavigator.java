package com.galsaza.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import config.AppConfig;

import com.galsaza.action.LaunchAction;
import com.galsaza.view.pagesmsccontent.ContainerActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

/**
 * Opens the first-run guide, or else the device setup screen, telling it
 * whether Wi-Fi is connected.
 */
final class StartupNavigator
		implements Runnable {
	/**
	 * Opens the first-run guide, or else the device setup screen with a flag saying whether Wi-Fi
	 * is connected. It runs on a background thread started by the splash.
	 */
	final Splash2Activity activity;

	@Override
	public final void run() {
		if (AppConfig.showFirstGuide && LaunchAction.isFirstLaunch()) {
			Intent i = new Intent(activity, ContainerActivity.class).putExtra("FRAGMENT_TAG", "first_guide_zolo");
			activity.startActivity(i);
		} else {
			Intent i = new Intent(activity.context, LinkDeviceAddActivity.class);
			ConnectivityManager connectionManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Wi-Fi in any state other than CONNECTED, including connecting, or no Wi-Fi at all, is
			// reported as "no wifi".
			NetworkInfo wifiInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED) {
				i.putExtra("LinkLoader", "no wifi");
			} else {
				i.putExtra("LinkLoader", "home oncreated");
			}
			activity.startActivity(i);
		}
	}

	StartupNavigator(Splash2Activity activity) {
		this.activity = activity;
	}
}
