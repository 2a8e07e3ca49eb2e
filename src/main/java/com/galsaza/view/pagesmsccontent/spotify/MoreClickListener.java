/*
 * Opens the Connect guide through SpotifyActivity.openConnectGuide, the same call that the
 * web-visit button makes.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.view.View;

/**
 * The title bar's more button, hidden on the guide; a tap opens the Connect help page.
 */
final class MoreClickListener implements View.OnClickListener {
	final SpotifyActivity activity;

	MoreClickListener(SpotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SpotifyActivity.openConnectGuide(activity);
	}
}
