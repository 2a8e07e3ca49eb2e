/*
 * Reuses MenuSourceCallback's dialog handling. The clicked row at position is selected only once a
 * reply arrives, the reply's contents are not read, and a failure shows the retry toast.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.action.deezer.DeezerLoginListener;
import com.galsaza.model.g.DeezerLoginInfo;

/**
 * The menu's Deezer row: the speaker's answer about its Deezer user ends the wait, and the row
 * shows as chosen; no answer tells the user to retry. The app has no Deezer page to open.
 */
final class DeezerLoginCallback extends MenuSourceCallback implements DeezerLoginListener {
	final int position;

	DeezerLoginCallback(MenuFragment owner, int position) {
		super(owner);
		this.position = position;
	}

	@Override
	public void onSuccess(DeezerLoginInfo info) {
		endWait();
		owner.setSelectedIndex(position);
	}

	@Override
	public void onFailure(Exception error) {
		showRetry();
	}
}
