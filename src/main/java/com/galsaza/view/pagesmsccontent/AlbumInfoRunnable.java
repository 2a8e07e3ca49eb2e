/*
 * Reads the current device only when it runs, so the mini bar shows whichever speaker is current
 * at that moment.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

/**
 * Shows the current speaker's song and artist on the mini bar.
 */
final class AlbumInfoRunnable implements Runnable {
	final PlayerMiniBarFragment owner;

	AlbumInfoRunnable(PlayerMiniBarFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		PlayerMiniBarFragment.updateAlbumInfo(owner, WAApplication.instance.currentDevice);
	}
}
