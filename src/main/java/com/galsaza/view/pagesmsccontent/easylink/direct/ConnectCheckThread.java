/*
 * Runs off the main thread. Each round asks upnpManager to search, sleeps, then looks through
 * DeviceManager2's devices for one whose ssid matches the captured network name. A match becomes
 * the app's defaultDevice and moves the activity to the choose-network step. Running out of time
 * shows an offline toast, and an interrupt ends the thread silently.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

/**
 * The phone is on a speaker's access point: polls the device list every 2 s for up to 15 s for
 * the speaker of that network (by its SSID), then goes on to choosing its network.
 */
final class ConnectCheckThread extends Thread {
	final DirectSelectDeviceFragment fragment;
	/**
	 * This is counted down by pollIntervalMs after each sleep: 15000, 13000, … 1000, then -1000.
	 * That gives 8 rounds and about 16 s of sleeping before giving up.
	 */
	int remainingTimeoutMs = 15 * 1000;
	int pollIntervalMs = 2 * 1000;
	/** The network the phone was on when the check began (each return to the page starts one). */
	final String ssid = LinkDeviceAddActivity.linkDeviceName;

	ConnectCheckThread(DirectSelectDeviceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (remainingTimeoutMs > 0) {
			WAApplication.instance.upnpManager.search();
			try {
				Thread.sleep(pollIntervalMs);
			} catch (InterruptedException e) {
				return;
			}
			remainingTimeoutMs -= pollIntervalMs;
			for (DeviceInfo device : DeviceManager2.getInstance().getDevices()) {
				if (ssid.equals(WAApplication.stripQuotes(device.ssid))) {
					WAApplication.instance.defaultDevice = device;
					if (fragment.getActivity() != null) {
						((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_DIRECT_CHOOSE_NETWORK);
					}
					return;
				}
			}
		}
		if (fragment.getActivity() != null) {
			WAApplication.instance.showToast(fragment.getActivity(),
					WAApplication.instance.getString(R.string.ezlink_config_wifi_offline));
		}
	}
}
