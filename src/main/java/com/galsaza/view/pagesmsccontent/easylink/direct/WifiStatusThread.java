/*
 * Polls every 3 seconds on a background thread, checking WifiPermissionHelper.isConnectedToSsid
 * against the display name of the selected access point's SSID. While connected, it also checks
 * whether DeviceManager2 knows the default device's uuid. Once that device is found, it becomes
 * the default device and the activity's device, and ConnectSuccessRunnable is posted. Meanwhile
 * ViewStateRunnable switches the screen between the connecting and hint layouts. A 60-second clock
 * starts at the first connected pass, or after 15 seconds without a connection, and when it runs
 * out the failed step is shown.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.model.ApInfo;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.utils.WifiPermissionHelper;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class WifiStatusThread extends Thread {
	final DirectAlmostDoneFragment fragment;
	/**
	 * Cleared by stopChecking on the UI thread, or by the loop itself on success, and read once
	 * per pass.
	 */
	private boolean running;

	WifiStatusThread(DirectAlmostDoneFragment directAlmostDoneFragment) {
		this.running = true;
		this.fragment = directAlmostDoneFragment;
	}

	public void stopChecking() {
		this.running = false;
	}

	@Override
	public void run() {
		// With no selected access point, the thread ends at once without touching the UI.
		ApInfo apInfo = LinkDeviceAddActivity.linkDevice;
		if (apInfo != null) {
			String apSsid = DeviceNameUtils.getDeviceName(apInfo.ssid);
			long timeStart = System.currentTimeMillis();
			// -1 means the 60-second clock has not started; once set, it is never reset.
			long timeConnected = -1;
				
			while (running) {
				// Example: if the phone never connects, the clock starts on the pass at about 18
				// s, the first one past 15 s. The failed step then comes on the first pass more
				// than 60 s later, around 81 s.
				if (timeConnected > 0L && System.currentTimeMillis() - timeConnected > 60000L) {
					if (fragment.getActivity() != null) {
						Log.i("DIRECT_LINK", " FragDirectAlmostDone_Android_O  WifiStatusThread---    timeout 45s");
						((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_DIRECT_CONNECT_FAILED);
					}
					return;
				}
				
				if (WifiPermissionHelper.isConnectedToSsid(fragment.getActivity().getApplication(), apSsid)) {
					
					// Only the first connected pass sets the clock, so later connected passes do
					// not restart it.
					if (timeConnected < 0L) {
						timeConnected = System.currentTimeMillis();
					}
					
					Log.i("DIRECT_LINK", " FragDirectAlmostDone_Android_O  WifiStatusThread--- has connected to "
							+ apSsid + "  pass " + (System.currentTimeMillis() - timeConnected) + "");
					
					// While connected, the connecting layout stays up as the thread waits for the
					// device.
					fragment.getActivity().runOnUiThread(new ViewStateRunnable(fragment, true));
					DeviceInfo defaultDevice = WAApplication.instance.defaultDevice;
					// Without a default device it waits like a device not yet online.
					DeviceInfo feedDevice = defaultDevice == null ? null : DeviceManager2.getInstance().getDevice(defaultDevice.uuid);
					// Adopting feedDevice replaces the DeviceInfo built on the select-device step.
					// Clearing running ends the loop after this pass's sleep.
					if (feedDevice != null) {
						Log.i("DIRECT_LINK", " FragDirectAlmostDone_Android_O  WifiStatusThread--- device online success: " + feedDevice.name );
						WAApplication.instance.defaultDevice = feedDevice;
						((LinkDeviceAddActivity)fragment.getActivity()).setDevice(feedDevice);
						running = false;
						// Posted through the main-looper handler so the step change runs on the UI
						// thread.
						fragment.handler.post(new ConnectSuccessRunnable(fragment));
					} else {
						Log.i("DIRECT_LINK", " FragDirectAlmostDone_Android_O  WifiStatusThread--- device not online, go on...");
					}
				} else {
					Log.i("DIRECT_LINK", " FragDirectAlmostDone_Android_O  WifiStatusThread--- not connected to " + apSsid );
					// The hint with retry appears only after 15 seconds without a connection;
					// until then the connecting layout stays.
					if (System.currentTimeMillis() - timeStart > 15000L) {
						fragment.getActivity().runOnUiThread(new ViewStateRunnable(fragment, false));
						// Not being connected after 15 s also starts the 60-second clock, unless a
						// connected pass has already started it.
						if (timeConnected < 0L) {
							Log.i("DIRECT_LINK", " FragDirectAlmostDone_Android_O  WifiStatusThread--- not connected to "+ apSsid +" 15s passed" );
							timeConnected = System.currentTimeMillis();
						}
					} else {
						fragment.getActivity().runOnUiThread(new ViewStateRunnable(fragment, true));
					}
				}
				
				// An interrupt only cuts the sleep short; the loop keeps going while running is
				// set.
				try {
					Thread.sleep(3000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Log.i("DIRECT_LINK", " FragDirectAlmostDone_Android_O  WifiStatusThread--- finished");
		}
	}
}
