/*
 * Opens the Connect guide through SpotifyActivity2's own openConnectGuide, passing that screen as
 * the activity.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.view.View;

/**
 * Opens the Spotify Connect help page in the browser.
 */
final class WebVisitClickListener2 implements View.OnClickListener {
	final SpotifyActivity2 activity;

	WebVisitClickListener2(SpotifyActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SpotifyActivity2.openConnectGuide(activity);
	}
}
