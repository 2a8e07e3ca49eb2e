/*
 * Sends message 0 to the fragment's uiHandler when run, the same signal the other callbacks send
 * to end a refresh.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

/**
 * Ends the list's refresh state on the UI thread.
 */
final class UiRefreshRunnable implements Runnable {
	final LinkConnectNetworkFragment owner;

	UiRefreshRunnable(LinkConnectNetworkFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.uiHandler.sendEmptyMessage(0);
	}
}
