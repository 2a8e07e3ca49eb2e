/*
 * Handles the outcome of a self-connect attempt for LinkConnectNetworkFragment. On failure or
 * rejection, it posts a UiRefreshRunnable to the host activity's UI thread. On connection, it
 * reads the chosen network's decoded SSID and stored password and starts a Timer running
 * ConnectCheckTask every 3 seconds, first after 3 seconds. The task is given the start time, the
 * timer and the default device's uuid.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.utils.SelfConnectCallback;
import com.galsaza.utils.WifiConfigManager;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import java.util.Timer;

final class NetworkListener implements SelfConnectCallback {

	NetworkListener(LinkConnectNetworkFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailed() {
		owner.hostActivity.runOnUiThread(new UiRefreshRunnable(owner));
	}

	@Override
	public final void onConnected(DeviceInfo deviceInfo) {
		// defaultDevice and linkDevice must both be non-null here, because they are dereferenced
		// without checks.
		String defName = WAApplication.instance.defaultDevice.uuid;
		String password = owner.passwordStore
				.getPassword(DeviceNameUtils.decodeName(LinkDeviceAddActivity.linkDevice.ssid));
		String ssid = DeviceNameUtils.decodeName(LinkDeviceAddActivity.linkDevice.ssid);
		final WifiConfigManager wifiConfigManager = new WifiConfigManager(
				WAApplication.instance);
		final long startTime = System.currentTimeMillis();
		Timer timer = new Timer();
		ConnectCheckTask connectDeviceTask = new ConnectCheckTask(owner, startTime, timer,
				ssid, wifiConfigManager, password, defName);
		timer.schedule(connectDeviceTask, 3000L, 3000L);
	}

	@Override
	public final void onRejected() {
		owner.hostActivity.runOnUiThread(new UiRefreshRunnable(owner));
	}

	final LinkConnectNetworkFragment owner;
}
