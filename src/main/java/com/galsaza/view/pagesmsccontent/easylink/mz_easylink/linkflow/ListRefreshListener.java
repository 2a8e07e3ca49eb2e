/*
 * On a pull-to-refresh, marks the fragment as refreshing and queues refreshRunnable on its
 * uiHandler.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pulling the network list down asks the speaker for its networks again.
 */
final class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final LinkConnectNetworkFragment owner;

	ListRefreshListener(LinkConnectNetworkFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefresh() {
		owner.refreshing = true;
		// Removing any pending copy first means repeated pulls leave only one refresh waiting.
		owner.uiHandler.removeCallbacks(owner.refreshRunnable);
		owner.uiHandler.post(owner.refreshRunnable);
	}
}
