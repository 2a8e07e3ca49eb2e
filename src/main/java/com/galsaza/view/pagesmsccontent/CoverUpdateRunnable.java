/*
 * Wraps the mini bar's static cover load in a Runnable, so it can be scheduled for the given
 * fragment.
 */
package com.galsaza.view.pagesmsccontent;

/**
 * Loads the current song's cover into the mini bar.
 */
final class CoverUpdateRunnable implements Runnable {
	final PlayerMiniBarFragment owner;

	CoverUpdateRunnable(PlayerMiniBarFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		PlayerMiniBarFragment.loadCover(owner);
	}
}
