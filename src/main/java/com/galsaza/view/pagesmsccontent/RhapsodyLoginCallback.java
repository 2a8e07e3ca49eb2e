/*
 * Answers the Rhapsody user query started from the menu; endWait and showRetry come from
 * MenuSourceCallback and act on the same owner fragment.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.action.rhapsody.RhapsodyLoginListener;

/**
 * The menu's Rhapsody row: the speaker's answer about its Rhapsody user ends the wait, and the
 * row shows as chosen; no answer tells the user to retry. The app has no Rhapsody page to open.
 */
final class RhapsodyLoginCallback extends MenuSourceCallback implements RhapsodyLoginListener {
	final int position;

	RhapsodyLoginCallback(MenuFragment owner, int position) {
		super(owner);
		this.position = position;
	}

	@Override
	public void onSuccess(String userName) {
		endWait();
		// Marks the row whose index was fixed when this callback was made.
		owner.setSelectedIndex(position);
	}

	@Override
	public void onFailure(Exception error) {
		showRetry();
	}
}
