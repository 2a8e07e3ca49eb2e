/*
 * Closes the waiting dialog on the menu's current activity after the timeout. The pending query is
 * not cancelled, so a late answer still runs its callback.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

/**
 * Posted 20 seconds after the iHeartRadio sign-in query started, so that the waiting dialog does
 * not stay up when no answer comes.
 */
final class IHeartTimeoutRunnable implements Runnable {
	final MenuFragment owner;

	IHeartTimeoutRunnable(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
	}
}
