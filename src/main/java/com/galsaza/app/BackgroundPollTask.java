/*
 * Periodic timer task: while pollCounter is above zero it only counts it down; otherwise it calls
 * upnpManager.search() if wifiLockWanted is set.
 */
package com.galsaza.app;

import java.util.TimerTask;

final class BackgroundPollTask
		extends TimerTask {
	final WAApplication app;

	@Override
	public final void run() {
		if (app.pollCounter > 0) {
			app.pollCounter--;
			return;
		}
		if (app.upnpManager != null && app.wifiLockWanted)
			app.upnpManager.search();
	}

	BackgroundPollTask(WAApplication application) {
		app = application;
	}
}
