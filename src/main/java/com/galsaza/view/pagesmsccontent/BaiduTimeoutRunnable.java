/*
 * When run, this hides the progress dialog on the menu's current activity. It does not touch the
 * query itself.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

/**
 * Posted 20 seconds after the Baidu voice sign-in query started, so that the waiting dialog does
 * not stay up when no answer comes.
 */
final class BaiduTimeoutRunnable implements Runnable {
	final MenuFragment owner;

	BaiduTimeoutRunnable(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
	}
}
