/*
 * Timer task that WAApplication.onCreate runs every 3000 ms. When the app process is in the
 * foreground it takes the multicast lock and, on every third tick with an available active
 * network, starts a LogSendRunnable thread if LogManager has pending logs. In the background,
 * unless paused, it releases the lock and, once 56000 ms have passed since the last foreground
 * tick, sets networkTimedOut and marks each online device expired.
 */
package com.galsaza.app;

import android.net.NetworkInfo;
import android.util.Log;

import com.galsaza.action.log.LogManager;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;

import java.util.List;
import java.util.TimerTask;

final class NetworkCheckTask
		extends TimerTask {
	final WAApplication app;

	@Override
	public final void run() {
		NetworkInfo netInfo;
		WAApplication.networkAvailable = app.isAppInForeground();
		if (WAApplication.networkAvailable) {

			boolean WifiConnnected = false;
			if (app.connectivityManager != null) {
				netInfo = app.connectivityManager.getActiveNetworkInfo();
				if (netInfo != null) {
					// Only the active network's availability is checked, whatever its type.
					WifiConnnected = netInfo.isAvailable();
				}
			}

			if (WifiConnnected) {
				WAApplication.wifiRetryCount++;
				// With a limit of 2, ticks 1 and 2 just count; tick 3 gives 3 > 2, resets the
				// count to 0 and checks for logs.
				if (WAApplication.wifiRetryCount > WAApplication.wifiRetryLimit) {
					WAApplication.wifiRetryCount = 0;
					Log.i("AUDIO-UI", "send Log init");

					LogManager logManager = LogManager.getInstance();
					if (logManager.hasPendingLogs()) {
						Log.i("AUDIO-UI", "start send");
						(new Thread(new LogSendRunnable(app))).start();
					}
				}
			}
			app.acquireMulticastLock();
		} else {
			if (!WAApplication.paused) {
				// lastActivityTime is refreshed by each acquireMulticastLock call, so this
				// measures time since the last foreground tick.
				if (System.currentTimeMillis() - app.lastActivityTime > 56000) {
					WAApplication.networkTimedOut = true;
					List<DeviceInfo> deviceInfoList = DeviceManager2.getInstance().getOnlineDevices();
					if (!deviceInfoList.isEmpty())
						for (int i = 0; i < deviceInfoList.size(); i++)
							((DeviceInfo) deviceInfoList.get(i)).expired = true;
				}
				app.releaseMulticastLock();
				return;
			}
		}
	}

	NetworkCheckTask(WAApplication application) {
		app = application;
	}
}
