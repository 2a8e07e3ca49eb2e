/*
 * Keeps the password page in step with the phone's Wi-Fi radio. Turning Wi-Fi off disables the
 * page's Next control. Turning it on re-enables Next and reloads the current SSID and its saved
 * password into the page.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galsaza.app.WAApplication;
import com.galsaza.utils.NetUtils;

final class WifiStateReceiver extends BroadcastReceiver {
	final WifiPasswordFragment owner;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null || context == null) {
			return;
		}

		// A missing extra yields 0, which matches neither handled state and falls to default,
		// leaving the page unchanged.
		int wifiState = intent.getIntExtra("wifi_state", 0);

		switch (wifiState) {
		case WifiManager.WIFI_STATE_DISABLED:
			if (owner.connectText.isEnabled()) {
				owner.connectText.setEnabled(false);
			}
			break;

		case WifiManager.WIFI_STATE_ENABLED:
			if (!owner.connectText.isEnabled()) {
				owner.connectText.setEnabled(true);
			}

			// fill wifi name
			WifiManager wm = ((WifiManager) WAApplication.instance
					.getSystemService(Context.WIFI_SERVICE));
			WifiInfo currWifiInfo = wm.getConnectionInfo();
			if (currWifiInfo != null) {
				// Updating owner.ssid means the next save goes under the network now connected.
				// The display text here is built with NetUtils.formatSsid.
				owner.ssid = currWifiInfo.getSSID();
				if (owner.ssid != null) {
					String pwd = owner.pwdStore.getPassword(owner.ssid);
					owner.pwdInput.setText(pwd);
					String showName = NetUtils.formatSsid(owner.ssid);
					owner.wifiNameText.setText(showName);
				}
			}
			break;

		default:
			break;
		}
	}

	WifiStateReceiver(WifiPasswordFragment fragment) {
		super();
		owner = fragment;
	}
}
