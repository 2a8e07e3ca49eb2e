/*
 * When run, this hides the progress dialog on the menu's current activity. It does not touch the
 * query itself.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

/**
 * Posted 20 seconds after the Amazon (Alexa) sign-in query started, so that the waiting dialog does
 * not stay up when no answer comes.
 */
final class AmazonTimeoutRunnable implements Runnable {
	final MenuFragment owner;

	AmazonTimeoutRunnable(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
	}
}
