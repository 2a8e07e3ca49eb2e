/*
 * Main-looper handler for LinkConnectNetworkFragment; any message ends a pull-to-refresh by
 * clearing the owner's refreshing flag and stopping the refresh animation.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UiHandler extends Handler {

	UiHandler(LinkConnectNetworkFragment owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		owner.refreshing = false;
		if (owner.refreshLayout != null) {
			owner.refreshLayout.setRefreshing(false);
		}
	}

	final LinkConnectNetworkFragment owner;
}
