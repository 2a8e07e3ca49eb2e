/*
 * Applies a connectivity flag to the menu's internetView: true hides the note and false shows it.
 * Nothing happens before the view exists.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.View;

/**
 * Shows the "no internet" note of the menu while the current speaker is offline.
 */
final class InternetChangedRunnable implements Runnable {
	final MenuFragment owner;
	final boolean hasInternet;

	InternetChangedRunnable(MenuFragment fragment, boolean internet) {
		owner = fragment;
		hasInternet = internet;
	}

	@Override
	public final void run() {
		if (owner.internetView != null) {
			owner.internetView.setVisibility(hasInternet ? View.GONE : View.VISIBLE);
		}
	}
}
