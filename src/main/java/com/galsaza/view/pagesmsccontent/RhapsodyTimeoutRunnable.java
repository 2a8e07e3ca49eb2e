/*
 * Hides the app's waiting dialog over the menu fragment's activity when the posted timeout fires;
 * it does not cancel the query itself.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

/**
 * Posted 20 seconds after the Rhapsody sign-in query started, so that the waiting dialog does
 * not stay up when no answer comes.
 */
final class RhapsodyTimeoutRunnable implements Runnable {
	final MenuFragment owner;

	RhapsodyTimeoutRunnable(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
	}
}
