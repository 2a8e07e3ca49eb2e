/*
 * Opens the Connect guide through SpotifyActivity.openConnectGuide, the same call that the title
 * bar's more button makes.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.view.View;

/**
 * Opens the Spotify Connect help page in the browser.
 */
final class WebVisitClickListener implements View.OnClickListener {
	final SpotifyActivity activity;

	WebVisitClickListener(SpotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SpotifyActivity.openConnectGuide(activity);
	}
}
