/*
 * Starts the status request that DeviceStatusCallback carries on into the network list. With no
 * default device it skips the request and sends message 0 at once to end the refresh.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.action.DeviceCommands;
import com.galsaza.app.WAApplication;

/**
 * Asks the speaker again for its status and the networks it sees.
 */
final class RefreshRunnable implements Runnable {
	final LinkConnectNetworkFragment owner;

	RefreshRunnable(LinkConnectNetworkFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (WAApplication.instance.defaultDevice == null) {
			owner.uiHandler.sendEmptyMessage(0);
			return;
		}
		DeviceCommands.getStatus(WAApplication.instance.defaultDevice, new DeviceStatusCallback(owner));
	}
}
