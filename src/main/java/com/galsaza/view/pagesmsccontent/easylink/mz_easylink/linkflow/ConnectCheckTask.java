/*
 * A repeating timer task that takes the phone back to the router and watches for the speaker
 * there. It cancels its own timer on success or timeout, and signals the fragment's uiHandler with
 * message 0 either way. Each run takes exactly one branch: timed out, on the target SSID, or not
 * yet on it.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.calvato.WifiUtils;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.utils.WifiConfigManager;
import com.galsaza.utils.WifiPermissionHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every 3 s after the phone reached the speaker: brings the phone back onto the router network and
 * waits for the speaker (by uuid) to show up there; gives up after 45 s.
 */
final class ConnectCheckTask extends TimerTask {
	final LinkConnectNetworkFragment fragment;
	final long startTime;
	final Timer timer;
	final String ssid;
	final WifiConfigManager wifiConfigManager;
	final String password;
	final String deviceUuid;

	ConnectCheckTask(LinkConnectNetworkFragment fragment, long startTime, Timer timer, String ssid,
			WifiConfigManager wifiConfigManager, String password, String deviceUuid) {
		this.fragment = fragment;
		this.startTime = startTime;
		this.timer = timer;
		this.ssid = ssid;
		this.wifiConfigManager = wifiConfigManager;
		this.password = password;
		this.deviceUuid = deviceUuid;
	}

	@Override
	public final void run() {
		// Elapsed time counts from the startTime passed in. For example, a run 45001 ms after
		// start cancels the timer and sends the same message 0 as success, so the message alone
		// does not tell the two apart.
		if (System.currentTimeMillis() - startTime > 45000L) {
			timer.cancel();
			fragment.uiHandler.sendEmptyMessage(0);
		} else if (WifiPermissionHelper.isConnectedToSsid(WAApplication.instance, ssid)) {
			DeviceInfo device = DeviceManager2.getInstance().getDevice(deviceUuid);
			// On the router network but with no speaker yet registered under deviceUuid, this run
			// does nothing and the next tick checks again.
			if (device != null) {
				timer.cancel();
				WAApplication.instance.defaultDevice = device;
				fragment.uiHandler.sendEmptyMessage(0);
			}
		} else {
			WifiConfiguration configuration = WifiUtils.findConfiguredNetwork(WAApplication.instance, ssid);
			// A network the phone has saved is reconnected. Otherwise a configuration is built
			// from the scanned security type and the given password. If the SSID is neither saved
			// nor scanned, this tick does nothing.
			if (configuration != null) {
				wifiConfigManager.connectNetwork(configuration);
			} else {
				ScanResult result = fragment.netUtils.findScanResult(ssid);
				if (result != null) {
					wifiConfigManager.addAndEnableNetwork(wifiConfigManager.createConfiguration(ssid, password,
							WifiUtils.getSecurityType(result)));
				}
			}
		}
	}
}
