/*
 * Runs on a background thread that waits for a newly configured device to appear. Every two
 * seconds it scans the device list for one whose SSID, after stripQuotes, equals
 * LinkDeviceAddActivity.linkDeviceName. On a match it stores that device as the app's default,
 * dismisses the progress dialog and moves the activity to the network-connect step. If the time
 * budget runs out first, it dismisses the dialog and shows an offline toast. The finished flag
 * ends the loop.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.os.Looper;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class ConnectTimeoutThread extends Thread {
	boolean finished = false;
	int remainingMs = 1000 * 15;
	int intervalMs = 1000 * 2;
	final WifiSettingFragment waitFragment;

	ConnectTimeoutThread(WifiSettingFragment fragment) {
		super();
		waitFragment = fragment;
	}

	@Override
	public final void run() {
		super.run();

		polling:
		while (!finished) {
			try {
				// An interrupted sleep is only logged, and the budget is still reduced by a full
				// interval.
				sleep(intervalMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			remainingMs -= intervalMs;
			// With 15000 ms and a 2000 ms step, seven scans run (remaining 13000 down to 1000).
			// The eighth subtraction gives -1000, so the timeout fires after about 16 seconds.
			if (remainingMs <= 0) {
				finished = true;
				WAApplication.instance.showProgressDialog(
						waitFragment.getActivity(), false, null);
				// timed out
				String hint = WAApplication.instance
						.getString(R.string.ezlink_config_wifi_offline);
				WAApplication.instance.showToast(
						waitFragment.getActivity(), hint);
				break;
			}

			// look for the configured device among the known devices
			DeviceManager2 deviceMng = DeviceManager2.getInstance();
			for (DeviceInfo deviceInfo : deviceMng.getDevices()) {
				String name = WAApplication.stripQuotes(deviceInfo.ssid);
				if (name.equals(LinkDeviceAddActivity.linkDeviceName)) {
					// find device
					WAApplication.instance.defaultDevice = deviceInfo;
					// defaultDevice is already set at this point, so leaving early with no
					// activity still records the match.
					if (waitFragment.getActivity() == null) {
						break polling;
					} else {
						// Looper.prepare is reached at most once on this thread, because finished
						// is set and both loops end right after it.
						Looper.prepare();
						WAApplication.instance.showProgressDialog(
								waitFragment.getActivity(), false, null);
						((LinkDeviceAddActivity) waitFragment.getActivity())
								.showStep(LinkStep.LINK_SET_CONNECT_NETWORK);
						Looper.myLooper().quitSafely();
						Looper.loop();
						finished = true;
					}
					break;
				}
			}
		}
	}
}
