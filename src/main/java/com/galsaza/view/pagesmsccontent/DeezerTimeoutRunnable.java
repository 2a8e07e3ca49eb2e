/*
 * Closes the waiting dialog on the menu's current activity when run. It does not cancel the query,
 * so a late answer still reaches its callback.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

/**
 * Posted 20 seconds after the Deezer sign-in query started, so that the waiting dialog does
 * not stay up when no answer comes.
 */
final class DeezerTimeoutRunnable implements Runnable {
	final MenuFragment owner;

	DeezerTimeoutRunnable(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
	}
}
