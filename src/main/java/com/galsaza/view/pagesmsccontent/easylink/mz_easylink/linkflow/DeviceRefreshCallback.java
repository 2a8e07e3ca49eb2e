/*
 * Reacts to reconnecting the phone to the speaker. Success posts the fragment's refreshRunnable to
 * reload the network list. Failure and rejection both send message 0, the same signal
 * UiRefreshRunnable sends to end a refresh.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.SelfConnectCallback;

/**
 * Once the phone is back on the speaker's network the network list is loaded again; otherwise
 * the refresh just ends.
 */
final class DeviceRefreshCallback implements SelfConnectCallback {
	final LinkConnectNetworkFragment owner;

	DeviceRefreshCallback(LinkConnectNetworkFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onConnected(DeviceInfo device) {
		owner.uiHandler.post(owner.refreshRunnable);
	}

	@Override
	public final void onFailed() {
		owner.uiHandler.sendEmptyMessage(0);
	}

	@Override
	public final void onRejected() {
		owner.uiHandler.sendEmptyMessage(0);
	}
}
